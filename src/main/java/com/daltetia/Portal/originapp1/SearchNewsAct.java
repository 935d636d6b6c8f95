/*
 * Lets the user type a keyword, pick a news category and start a news search. onCreate shows a
 * loading dialog and starts loader, which fetches categories with GetFunctions.GetNewType; on
 * success handler builds typeNames with "全部" first and one entry per category. dialog turns the
 * picked entry into SearchType, and the search button passes Method "New", SearchType and the
 * keyword to SearchNewResultAct1.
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

/**
 * 
 * @ClassName: SearchNewsAct
 * @Description:search main view
 */
public class SearchNewsAct extends ActivityGroup implements View.OnClickListener {

	private LinearLayout layout_top;
	private int window_width;

	private EditText search;
	private Button  search_btn;
	private TextView dialog_text;
	
	GetFunctions getFunction;
	Dialog progressDialog;
	
	/**
	 * Category rows as maps; the code reads their "TypeName" and "Id" keys.
	 */
	private ArrayList<HashMap<String, Object>> types= new ArrayList<HashMap<String, Object>>();
	
	/**
	 * Stays null until the categories arrive with message 1.
	 */
	private String[] typeNames = null;
	
	/**
	 * Category id sent with the search; 0, the starting value, stands for all categories.
	 */
	private int SearchType = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_news);
		
		window_width = getWindowManager().getDefaultDisplay().getWidth();
		getFunction = new GetFunctions();
		// Shown before the thread starts and dismissed by the handler on message 1, 2 or -1 (an
		// empty list).
		progressDialog = LoadingDialog.createLoadingDialog(this, "数据加载中...");
		progressDialog.show();
		loader.start();
		initViews();

	}

	private void initViews() {
		layout_top =(LinearLayout)findViewById(R.id.layout_top);
		// Sets the top bar to the full screen width measured in onCreate.
		layout_top.setLayoutParams(new LinearLayout.LayoutParams(window_width, LinearLayout.LayoutParams.FILL_PARENT));
		
		search = (EditText) findViewById(R.id.search);
		
		//搜索按钮
		search_btn = (Button)findViewById(R.id.search_btn);
		search_btn.setOnClickListener(this);
		//下拉框
		dialog_text = (TextView)findViewById(R.id.dialog_text);
	}
	
	
	/** 加载新闻类别列表 */
	Thread loader = new Thread() {
		public void run() {
			super.run();

			types = getFunction.GetNewType("News", "GetNewType");
			if (types != null) {
				 if (types.size()==0) 
					handler.sendEmptyMessage(-1);
				else
					handler.sendEmptyMessage(1);
			} else {
				handler.sendEmptyMessage(2);
			}
		}
	};

	// 消息处理
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				//进度条
				progressDialog.dismiss();
				
				// One slot more than there are categories: with 3 categories the array has 4
				// entries, "全部" at 0 and the names at 1 to 3.
				typeNames = new String[types.size()+1];
				for (int i = 0; i < types.size(); i++) {
					typeNames[0] = "全部";
					typeNames[i+1]= (String) types.get(i).get("TypeName");	
					
				}
					
			} else if (msg.what == 2 || msg.what == -1) {
				//进度条
				progressDialog.dismiss();
			}
		}
	};
	
	//OnClickListener
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.search_btn:
			Intent intent = new Intent(SearchNewsAct.this, SearchNewResultAct1.class);
			Bundle bundle = new Bundle();
			intent.putExtra("Method","New");// 向下传值
			intent.putExtra("SearchType",String.valueOf(SearchType));// 向下传值
			intent.putExtra("Keyword",search.getText().toString());// 向下传值
			
			Log.v("SearchType====", "SearchType====" + String.valueOf(SearchType));
			Log.v("Keyword====", "Keyword====" + search.getText().toString());
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		default:
			break;
		}

		
	}
	
	/**
	 * 下拉列表
	 */

	public void dialog(View view) {
		 
		AlertDialog.Builder builder = new AlertDialog.Builder(SearchNewsAct.this);
        builder.setTitle("请选择");
        
        // 自定义的对话框      
        builder.setItems(typeNames, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {            	
            	// Finds the category whose name equals the chosen entry and parses its Id, while
            	// choosing entry 0 sets 0 instead. If two categories share a name the later one
            	// wins, and an unmatched entry other than 0 leaves SearchType as it was.
            	if (typeNames.length > 0) {
					for (int i = 0; i < types.size(); i++) {
						if(types.get(i).get("TypeName").toString().equals(typeNames[which])){
							SearchType = Integer.parseInt(types.get(i).get("Id").toString());
						}else if(which == 0){
							SearchType = 0;
						}
					}
            	}
            // Shows the chosen name in the dropdown text.
            dialog_text.setText(typeNames[which]);
            }
        });              
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
 
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
         
        builder.create().show();
    }
	
	protected void onDestroy() {
		super.onDestroy();
		// Closes the loading dialog if it is still showing, so it does not outlive the activity.
		progressDialog.dismiss();
	};
	
/**
 * 	button onclick    
 */
	public void main_back(View view) {
		// Returns RESULT_OK with an empty intent and finishes with the zoom-right animation.
		Intent i = new Intent();
		setResult(RESULT_OK, i);
		finish();
		overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out);
	}

}
