/*
 * Lets the user type a keyword and pick a company category, then opens SearchCompanyResultAct1
 * with both. onCreate shows a loading dialog and starts a background thread that fetches the
 * category list through GetFunctions. The thread's Handler builds the choice array used by
 * dialog() and closes the loading dialog on every outcome. The chosen category's Id is kept in
 * SearchType, which starts at 0 and is read when the search button is pressed.
 */
package com.daltetia.Portal.originapp1;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.platformtools.Log;
import com.daltetia.Portal.originapp1.common.GetFunctions;
import com.daltetia.Portal.originapp1.view.LoadingDialog;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

import java.util.ArrayList;
import java.util.HashMap;

/** 搜索企业*/
public class SearchCompanyAct extends ActivityGroup implements View.OnClickListener{
	private LinearLayout layout_top;
	/**
	 * Id of the chosen category; 0 stands for 全部 and is what gets sent when the user never opens
	 * the picker.
	 */
	private int SearchType=0;
	private Button search_btn;
	private EditText search;
	private int window_width;
	/**
	 * Category rows from the server, each read by its "TypeName" and "Id" keys; replaced by the
	 * loader thread's result, which can be null.
	 */
	private ArrayList<HashMap<String, Object>> types=new ArrayList<HashMap<String,Object>>();
	private TextView text;
	private TextView dialog_text;
	Dialog progressDialog;
	GetFunctions getFunction;
	private String[] typeNames=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_news);
		window_width = getWindowManager().getDefaultDisplay().getWidth();
		getFunction=new GetFunctions();
		progressDialog=LoadingDialog.createLoadingDialog(this, "数据加载中...");
		progressDialog.show();
		// The handler belongs to the main thread, so its messages are handled only after onCreate
		// returns and initViews has run, even though the fetch starts first.
		loader.start();
		initViews();
	}
	private void initViews() {
		text=(TextView) findViewById(R.id.text);
		text.setText(R.string.search_company);
		layout_top=(LinearLayout) findViewById(R.id.layout_top);
		// Sizes the top bar to the screen width read in onCreate, so window_width must be set
		// before this runs.
		layout_top.setLayoutParams(new LinearLayout.LayoutParams(window_width, LinearLayout.LayoutParams.FILL_PARENT));
		search=(EditText) findViewById(R.id.search);
		search_btn=(Button) findViewById(R.id.search_btn);
		search_btn.setOnClickListener(this);
		dialog_text=(TextView) findViewById(R.id.dialog_text);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_btn://搜索
			Intent intent = new Intent(this, SearchCompanyResultAct1.class);
			Bundle bundle = new Bundle();
			intent.putExtra("Method", "Yellow");
			// SearchType travels as a decimal string, so "0" means all types and any other value
			// is a picked category's Id.
			intent.putExtra("SearchType", String.valueOf(SearchType));
			intent.putExtra("Keyword", search.getText().toString());
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	/** 搜索类型选择列表 */
	public void dialog(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择");
		// The choice list typeNames is filled only by the handler after the type request succeeds; typeNames[0] is
		// 全部 and typeNames[i+1] mirrors types[i].
		builder.setItems(typeNames, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (typeNames.length>0) {
					for (int i = 0; i < types.size(); i++) {
						// Types are matched by display name to find their Id. For example, with typeNames
						// = {全部, A, B}, picking B sets SearchType to B's Id.
						if (types.get(i).get("TypeName").toString().equals(typeNames[which])) {
							SearchType = Integer.parseInt(types.get(i).get("Id").toString());
							Log.v("SearchType====", "SearchType===" + SearchType);
						} else {
							// Row 0 matches no category unless one is named 全部, so picking it
							// resets the search to all types; for other rows with no match,
							// SearchType keeps its earlier value.
							if (which==0) {
								SearchType=0;
							}
						}
					}
				}
				// The label shows the picked name whether or not an Id was found for it.
				dialog_text.setText(typeNames[which]);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				return;
			}
		});
		builder.create().show();
	}
	Thread loader = new Thread() {
		public void run() {
			super.run();
			// Runs off the main thread and reports back only through handler codes: -1 for an
			// empty list, 1 for rows, 2 for null.
			types=getFunction.GetNewType("Yellow", "GetYellowType");
			if (types != null) {
				if (types.size()==0) {
					handler.sendEmptyMessage(-1);
				}else{
					handler.sendEmptyMessage(1);
				}
			} else {
				handler.sendEmptyMessage(2);
			}

		}
	};
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what==1) {
				// One slot more than the categories, with 全部 at index 0; with 2 categories the
				// array is {全部, first, second}. Code 1 is sent only for a non-empty list, so the
				// loop runs at least once and index 0 is filled.
				typeNames=new String[types.size()+1];
				for (int i = 0; i < types.size(); i++) {
					typeNames[0]="全部";
					typeNames[i+1]=(String) types.get(i).get("TypeName");
				}
				progressDialog.dismiss();
			}else if (msg.what==2 || msg.what==-1) {
				progressDialog.dismiss();
			}
		}

	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the loading dialog in case the activity ends before the handler has done so.
		progressDialog.dismiss();
	}
	/**
	 * Returns RESULT_OK with an empty intent to the caller, then plays the zoom-right transition
	 * after finishing.
	 */
	public void main_back(View v) {
		Intent i=new Intent();
		setResult(RESULT_OK, i);
		SearchCompanyAct.this.finish();
		overridePendingTransition(R.anim.zoom_right_in,R.anim.zoom_right_out);
	}
}
