/*
 * Lets the user pick a search keyword, an exhibition type and a start and end date, then opens
 * SearchExhibitionAct1 with them as intent extras. onCreate shows a loading dialog and starts the
 * loader thread, which fetches the type list through GetFunctions and reports the outcome to
 * handler as message 1 (types found), -1 (empty list) or 2 (null). handler closes the dialog and,
 * on message 1 only, builds typeNames, which dialog_choose later shows and maps back to a numeric
 * SearchType. The two date fields are filled from date-picker dialogs that onTouch opens.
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
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.platformtools.Log;
import com.daltetia.Portal.originapp1.common.GetFunctions;
import com.daltetia.Portal.originapp1.view.LoadingDialog;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**展会搜索页面*/
public class SearchExhibitionAct extends  ActivityGroup implements View.OnClickListener,View.OnTouchListener {

	private EditText search;//输入框
	private Button search_btn;
	/**
	 * Screen width in pixels, read in onCreate and applied to layout_top in initViews, so it must
	 * be set before initViews runs.
	 */
	private int window_width;
	/**
	 * Type records from the GetShowType request, each map read through its "TypeName" and "Id"
	 * keys; written by the loader thread and read on the UI thread once handler gets message 1.
	 */
	private ArrayList<HashMap<String, Object>> types = new ArrayList<HashMap<String,Object>>();
	private TextView dialog_text;
	private RelativeLayout layout_start_time;
	private RelativeLayout layout_end_time;
	private TextView etStartTime;//展会开始时间
	private TextView etEndTime;//展会结束时间
	private LinearLayout layout_top;//头部布局
	 /**
	  * Labels for dialog_choose; stays null until handler gets message 1, so it is still null
	  * after an empty or null result.
	  */
	 private String[] typeNames = null;
	 
	 GetFunctions getFunction ;
	 
	 /**
	  * Id of the chosen exhibition type, sent as the SearchType extra; 0 means all types and is
	  * the value until a choice is made.
	  */
	 private int SearchType=0;
	 
	 //加载对话框
	 Dialog progressDialog ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_exhibition);
		window_width = getWindowManager().getDefaultDisplay().getWidth();
		// getFunction must be assigned before loader.start() below, because the thread calls it
		// straight away.
		getFunction = new GetFunctions();
		
		progressDialog = LoadingDialog.createLoadingDialog(SearchExhibitionAct.this, "数据加载中...");  

		
		// Dismissed by handler for each load outcome, and once more in onDestroy.
		progressDialog.show(); 
		loader.start();
		initViews();

	}
	
	/**
	 * Does no view work itself; every outcome goes through handler so that UI changes happen on
	 * the main thread.
	 */
	Thread loader = new Thread() {
		public void run() {
			super.run();
			types = getFunction.GetNewType("Show", "GetShowType");
			if (types != null) {
				if (types.size() == 0) {
					handler.sendEmptyMessage(-1);
				} else {
					handler.sendEmptyMessage(1);
				}
			} else
				handler.sendEmptyMessage(2);
		};
	};
	
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there.
	 * Messages 2 and -1 only close the dialog, which leaves typeNames null.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				progressDialog.dismiss();

				// typeNames is filled only here, on a non-empty type list. It has one extra slot so that
				// index 0 holds "全部" and types[i] sits at typeNames[i+1]; 3 types give typeNames.length 4.
				typeNames = new String[types.size()+1];
				for (int i = 0; i < types.size(); i++) {
					typeNames[0] = "全部";
					typeNames[i+1] = (String) types.get(i).get("TypeName");

				}
			} else if (msg.what == 2 || msg.what == -1) {
				progressDialog.dismiss();
			}
		}
	};
	
	private void initViews(){
		layout_top = (LinearLayout) findViewById(R.id.layout_top);
		layout_top.setLayoutParams(new LinearLayout.LayoutParams(window_width,
				 LinearLayout.LayoutParams.FILL_PARENT));
		
		search = (EditText) findViewById(R.id.search);
		search_btn = (Button) findViewById(R.id.search_btn);
		
		search_btn.setOnClickListener(this);
	
		/**展会类型*/
		dialog_text = (TextView) findViewById(R.id.dialog_text);
		
		/**开始时间*/
		layout_start_time = (RelativeLayout) findViewById(R.id.layout_start_time);
		/**结束时间*/
		layout_end_time = (RelativeLayout) findViewById(R.id.layout_end_time);
		layout_start_time.setOnTouchListener(this);
		layout_end_time.setOnTouchListener(this);
		
		etStartTime = (TextView) findViewById(R.id.start_time_text);
		etEndTime = (TextView) findViewById(R.id.end_time_text);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_btn://点击开始搜索
			Intent intent = new Intent(SearchExhibitionAct.this,SearchExhibitionAct1.class);
			Bundle bundle = new Bundle();
			intent.putExtra("Method", "Show");
			// SearchType travels as a string, still "0" unless a type was picked in dialog_choose.
			intent.putExtra("SearchType", String.valueOf(SearchType));
			// A date left blank is sent as "0"; a picked date goes as the yyyy-MM-dd text the
			// picker wrote, and the keyword is sent as typed, even when empty.
			String StartDate = "0"; 
			String EndDate = "0";
			if(etStartTime.getText().toString().length()>0){
				StartDate=etStartTime.getText().toString();
			}
			if(etEndTime.getText().toString().length()>0){
				EndDate=etEndTime.getText().toString(); 
			}
			
			intent.putExtra("StartDate", StartDate);
			intent.putExtra("EndDate", EndDate);
			intent.putExtra("Keyword", search.getText().toString());
			
		Log.v("SearchType====", "SearchType===="+String.valueOf(SearchType));
		Log.v("Keyword====", "Keyword===="+search.getText().toString());

			intent.putExtras(bundle);
			startActivity(intent);
			break;

		}

	}
	
	/** 以下是调出日期时间选择器代码 **/
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		// Only ACTION_DOWN opens a dialog; other actions fall straight to the return, which
		// reports every event as consumed.
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			
			View view = View.inflate(this, R.layout.date_time_dialog, null);
			final DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker);
			builder.setView(view);

			// Each press builds a new dialog whose picker starts at the current date from the
			// device clock, not at the date already in the field.
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(System.currentTimeMillis());
			datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
					cal.get(Calendar.DAY_OF_MONTH), null);
			
			if(v.getId() == R.id.layout_start_time){

		        // 处理弹出软键盘
				int inType = etStartTime.getInputType();
				// The input type is cleared only while the touch is forwarded to the text view and
				// restored right after, so the view still gets the touch without the soft keyboard
				// opening.
				etStartTime.setInputType(InputType.TYPE_NULL);
				etStartTime.onTouchEvent(event);
				etStartTime.setInputType(inType);
					
				builder.setTitle("设置日期");
				builder.setPositiveButton("设  定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							StringBuffer sb = new StringBuffer();
							// getMonth is zero-based, hence the +1, and %02d pads: month index 0
							// and day 5 come out as "01" and "05".
							sb.append(String.format("%d-%02d-%02d",
							
							datePicker.getYear(),
							datePicker.getMonth() + 1,
							datePicker.getDayOfMonth()));
							etStartTime.setText(sb);
							// After a start date is set, focus moves on to the end-date field.
							etEndTime.requestFocus();
							dialog.cancel();
						}
					});
				
				// Cancel does nothing but close the dialog, so the field keeps its earlier text.
				builder.setNegativeButton("取消",new DialogInterface.OnClickListener()
				{  
				    public void onClick(DialogInterface arg0, int arg1)
				    {  
				    }  
				}); 
			}
			
			else if(v.getId() == R.id.layout_end_time){

		        // 处理弹出软键盘
				int inType = etEndTime.getInputType();
				etEndTime.setInputType(InputType.TYPE_NULL);
				etEndTime.onTouchEvent(event);
				etEndTime.setInputType(inType);
	
				builder.setTitle("设置日期");
				builder.setPositiveButton("设  定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							StringBuffer sb = new StringBuffer();
							// Same yyyy-MM-dd layout as the start date, so both date extras share
							// one format.
							sb.append(String.format("%d-%02d-%02d",
									datePicker.getYear(),
									datePicker.getMonth() + 1,
									datePicker.getDayOfMonth()));
							etEndTime.setText(sb);
							dialog.cancel();
						}
					});
			
				builder.setNegativeButton("取消",new DialogInterface.OnClickListener()
				{   
					public void onClick(DialogInterface arg0, int arg1)
					{  
					}  
				}); 
			}
			
			Dialog dialog = builder.create();  
	        dialog.show(); 
		}
		return true;
	}
	
	/**点击搜索类型按钮*/
	public void dialog_choose(View v){
		// Lists typeNames, so it relies on handler having received message 1 first.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择");
		
		//下拉框选择展会类型搜索
		builder.setItems(typeNames, new DialogInterface.OnClickListener() {   
            public void onClick(DialogInterface dialog, int which) {  
            	
            	// Index 0 is the "全部" entry, which matches no type, so the else branch sets
            	// SearchType to 0 for it. Example: which 2 picks typeNames[2], the name of
            	// types[1], and the loop sets SearchType to that type's Id.
            	if(typeNames.length >0){
            		
            		for(int i=0;i<types.size();i++){
            			// The chosen text is matched back to types by TypeName to get its Id. If
            			// two types share a name, the last match wins.
            			if(types.get(i).get("TypeName").toString().equals(typeNames[which])){
            				SearchType = Integer.parseInt(types.get(i).get("Id").toString());
            			}else if(which ==0){
            				SearchType = 0;
            			}
            		}
            	}
            	// The label is set to the picked entry whatever SearchType ends up as.
            	dialog_text.setText(typeNames[which]); //设置文本框的文字为选择项文字
            }   
        });
		
		builder.setNegativeButton("取消",new DialogInterface.OnClickListener()
        {   
            public void onClick(DialogInterface arg0, int arg1)
            {  
            }  
        }); 
		builder.create().show();
		
	}

	/**回收资源*/
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the loading dialog in case the activity ends before handler has dismissed it.
		progressDialog.dismiss();
	}
	
	/**
	 * 返回按钮
	 * 
	 * @param view
	 * 返回按钮点击事件
	 */
	public void main_back(View view) {
		// Hands back RESULT_OK with an empty intent; overridePendingTransition comes right after
		// finish so the zoom-right animation replaces the default one.
		Intent i = new Intent();
		setResult(RESULT_OK, i);
		finish();
		overridePendingTransition(R.anim.zoom_right_in,R.anim.zoom_right_out);

	}

}
