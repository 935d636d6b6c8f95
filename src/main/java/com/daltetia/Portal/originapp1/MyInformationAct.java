/*
 * Shows and edits the user's resume. onCreate opens a loading dialog and starts a background
 * thread that fetches the resume list and reports the outcome to a main-thread Handler by message
 * code. The Handler fills the fields from the first entry and closes the dialog. Saving sends
 * every field, then on success updates the local database for the login id and finishes with
 * RESULT_OK.
 */
package com.daltetia.Portal.originapp1;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.daltetia.Portal.originapp1.common.GetFunctions;
import com.daltetia.Portal.originapp1.constant.Constant;
import com.daltetia.Portal.originapp1.database.DatabaseHandler;
import com.daltetia.Portal.originapp1.utils.UserResume;
import com.daltetia.Portal.originapp1.view.LoadingDialog;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

import java.util.List;

public class MyInformationAct extends Activity implements View.OnClickListener{

	
    private RelativeLayout save;
    private TextView mNoData;
    private EditText user_name_edit,user_age_edit,user_intention_edit,user_workexp_edit;
    private EditText user_category_edit,user_mobile_edit,user_email_edit,user_selfIntro_edit;
	Dialog progressDialog;
	GetFunctions getFunction;

	 private Toast toast;
	 Context mContext;
	 ViewSwitcher viewSwitcher;
	 
	 List<UserResume> list = null;
	 
	 /**
	  * Fetches resumes off the UI thread and posts a code: -1 for an empty list, 1 when entries
	  * exist, 2 when the list is null. It touches only list and handler, leaving all view work to
	  * the Handler.
	  */
	 Thread loader = new Thread() {
			public void run() {
				super.run();
				list = getFunction.GetResume();
				if(list!=null){
				if(list.size()==0)
				handler.sendEmptyMessage(-1);
				else
				handler.sendEmptyMessage(1);
				}else
					handler.sendEmptyMessage(2);
				}
		};
		
		/**
		 * Handles 1 by filling the fields from the first resume, 2 and -1 by closing the loading
		 * dialog, and 3 by closing the dialog and finishing with RESULT_OK.
		 */
		Handler handler = new Handler() {
			// Runs on the main thread, so it may set the views; messages posted from loader are
			// handled only after onCreate returns, by which time initViews has assigned the
			// fields.
			public void handleMessage(Message msg) {
				if (msg.what ==1) {
				       user_name_edit.setText(list.get(0).getName());
				       user_age_edit.setText(list.get(0).getAge());
				       user_intention_edit.setText(list.get(0).getIntention());
				       user_workexp_edit.setText(list.get(0).getWorkExp());
				       user_category_edit.setText(list.get(0).getCategory());
				       user_mobile_edit.setText(list.get(0).getMobile());
				       user_email_edit.setText(list.get(0).getEmail());
				       user_selfIntro_edit.setText(list.get(0).getSelfIntro());
					   progressDialog.dismiss();
				}
				else if(msg.what ==2 || msg.what ==-1){
			          progressDialog.dismiss();
				}else if(msg.what ==3){
			         progressDialog.dismiss();
				     Intent i = new Intent();
					 setResult(RESULT_OK, i);
					 finish();
				}
		      }
		};
		
	    @Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.my_information);
		       mContext = this;
		       getFunction = new GetFunctions();
		       // The dialog is shown before loader starts, so every Handler path has an open
		       // dialog to dismiss.
		       progressDialog = LoadingDialog.createLoadingDialog(this, "数据加载中...");
			    progressDialog.show();
			    loader.start();
	    	    initViews();

		}
		    
		 private void initViews() {
		        mContext = this;
		        save = (RelativeLayout) findViewById(R.id.save);
		        save.setOnClickListener(this);
		        
		        user_name_edit = (EditText) findViewById(R.id.user_name_edit);
		        user_age_edit = (EditText) findViewById(R.id.user_age_edit);
		        user_intention_edit = (EditText) findViewById(R.id.user_intention_edit);
		        user_workexp_edit = (EditText) findViewById(R.id.user_workexp_edit);
		        user_category_edit = (EditText) findViewById(R.id.user_category_edit);
		        user_mobile_edit = (EditText) findViewById(R.id.user_mobile_edit);
		        user_email_edit = (EditText) findViewById(R.id.user_email_edit);
		        user_selfIntro_edit = (EditText) findViewById(R.id.user_selfIntro_edit);
		  	}
		 

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			
			case R.id.no_data:
 	             mNoData.setVisibility(View.GONE);
					// runOnUiThread calls loader's run() directly on the UI thread instead of starting
					// the thread again, since a Thread can only be started once.
					runOnUiThread(loader);
	           break;
	           
			case R.id.save:
				// Sends all eight fields as plain strings on the calling thread and waits for the
				// boolean result.
				boolean result=getFunction.SetResume(user_name_edit.getText().toString(),
						user_age_edit.getText().toString(), user_intention_edit.getText().toString(),
						user_workexp_edit.getText().toString(), user_category_edit.getText().toString(),
	                   user_mobile_edit.getText().toString(), user_email_edit.getText().toString(),
	                   user_selfIntro_edit.getText().toString());
				 if(result){
					 showTextToast(mContext, "保存成功");
					 // Message 3 closes the dialog and finishes only after this method returns, so
					 // the database update below still runs first.
					 handler.sendEmptyMessage(3);
					 DatabaseHandler db = new DatabaseHandler(getApplicationContext()); 
					 db.updateUserResume(Constant.LoginId);
				 }else{
					 showTextToast(mContext, "保存失败");
					 handler.sendEmptyMessage(2);
				 }
				break;

			default:
				break;
			}
		}

	    
   	    private void showTextToast(Context context, String msg) {
   	        // One shared Toast; a later message overwrites the current text rather than stacking
   	        // toasts.
   	        if (toast == null) {
   	            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
   	        } else {
   	            toast.setText(msg);
   	        }
   	        toast.show();
   	    }
		
		//返回按钮
		public void main_back(View button) {
			Intent i = new Intent();
			// Returns RESULT_OK whether or not anything was saved; overridePendingTransition
			// follows finish so the animation applies to this exit.
			setResult(RESULT_OK, i);
			finish();
			overridePendingTransition(R.anim.zoom_right_in,
					R.anim.zoom_right_out);
		}
}
