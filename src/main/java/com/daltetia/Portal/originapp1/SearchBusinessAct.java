/*
 * Collects a search keyword and one of three trade-type labels, then opens
 * SearchBusinessResultAct1 with them. The label starts at 全部 and changes only through the picker
 * dialog, which also shows the choice in dialog_text.
 */
package com.daltetia.Portal.originapp1;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.platformtools.Log;
import com.daltetia.Portal.originapp1.common.GetFunctions;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

public class SearchBusinessAct extends ActivityGroup implements View.OnClickListener{

	private Button search_btn;
	private EditText search;
	private String SearchType;
	private TextView text,dialog_text;
	private LinearLayout layout_top;
	private int  window_width;
	private String[] typeNames = new String[]{"全部","供应","求购"};
	GetFunctions getFunction;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_news);
		
		// Measured once here and used to stretch the top bar across the display.
		window_width = getWindowManager().getDefaultDisplay().getWidth();
		getFunction=new GetFunctions();
		// Starts as typeNames[0]. The result screen turns "全部" into "0" and sends any other label as
		// it is.
		SearchType="全部";
		initViews();
	}
	
	private void initViews(){
		text = (TextView) findViewById(R.id.text);
		text.setText(R.string.search_business);
		 layout_top=(LinearLayout)findViewById(R.id.layout_top);
		 // Gives the top bar the full window width and fills the parent's height.
		 layout_top.setLayoutParams( new LinearLayout.LayoutParams(window_width, LinearLayout.LayoutParams.FILL_PARENT));
		search = (EditText) findViewById(R.id.search);
		search_btn = (Button) findViewById(R.id.search_btn);
		
		search_btn.setOnClickListener(SearchBusinessAct.this);
		dialog_text = (TextView) findViewById(R.id.dialog_text);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.search_btn:
			// Method is fixed to TreadLead, SearchType goes as the chosen label, and the keyword
			// goes exactly as typed, possibly empty.
			Intent intent=new Intent(this, SearchBusinessResultAct1.class);
			Bundle bundle=new Bundle();
			intent.putExtra("Method", "TreadLead");
			intent.putExtra("SearchType", SearchType);
			intent.putExtra("Keyword", search.getText().toString());
			Log.v("SearchType====", "SearchType===="+SearchType);
			Log.v("Keyword====", "Keyword===="+search.getText().toString());
			// The bundle is empty, so it adds no extras.
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		}

	}
	
	
	/**
	 * which indexes typeNames, so SearchType always holds one of its three labels. Cancel only
	 * dismisses the dialog.
	 */
	public void dialog(View v){
		// Picking an item closes this list dialog after the label is stored and shown in
		// dialog_text.
		AlertDialog.Builder builder = new AlertDialog.Builder(SearchBusinessAct.this);
		builder.setTitle("请选择");
		builder.setItems(typeNames, new  DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				SearchType=typeNames[which];
				dialog_text.setText(typeNames[which]);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
			}
		});
		builder.create().show();
	}
	  public void main_back(View v){
		  Intent i= new Intent();
		  // Returns RESULT_OK with an empty intent and plays the zoom-right animation for the
		  // exit.
		  setResult(RESULT_OK, i);
		  finish();
		  overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out); 
	  }
}
