/*
 * Registration screen: it limits the phone field to 11 characters and both password fields to 10,
 * checks all four inputs with CheckUser.checkAll, then calls GetFunctions.Register on the button
 * click. A result of 1 shows success and opens SignInActivity after 3 seconds. A result of 0
 * reports the user name as taken, and any other value asks the user to check the network.
 */
package com.daltetia.Portal.originapp1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.daltetia.Portal.originapp1.common.GetFunctions;
import com.daltetia.Portal.originapp1.constant.CheckUser;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

/**
 * 注册。
 */
public class LoginActivity extends Activity{
    /**
     * 定义输入框，用户的用户名，手机号，和密码。
     */
    private EditText login_name, login_phone, login_pwd,login_again_pwd;
    /**注册按钮*/
    private Button sign_in_btn;

    Context context;
    /**
     * Created on first use and reused afterwards, so a new message replaces the text on screen
     * instead of queuing another toast.
     */
    private Toast toast;
    GetFunctions getFunction;//获取返回的数据
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_login);
        context = this;
        getFunction = new GetFunctions();
        initView(context);
    }

    /** 初始化控件 */
    private void initView(Context context) {
        login_name = (EditText) findViewById(R.id.login_name);
        login_phone = (EditText) findViewById(R.id.login_phone);
        login_phone.setFilters(new InputFilter[] { new  InputFilter.LengthFilter(11) });
        login_pwd = (EditText) findViewById(R.id.login_pwd);
        login_pwd.setFilters(new InputFilter[] { new  InputFilter.LengthFilter(10) });
        login_again_pwd = (EditText)findViewById(R.id.login_again_pwd);
        login_again_pwd.setFilters(new InputFilter[] { new  InputFilter.LengthFilter(10) });
        
        sign_in_btn = (Button) findViewById(R.id.sign_in_btn);
        sign_in_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String userName = login_name.getText().toString();
				String userPhone = login_phone.getText().toString();
				String password = login_pwd.getText().toString();
				String conPasswords = login_again_pwd.getText().toString();
				if(CheckUser.checkAll(context,userName,userPhone,password,conPasswords)) {
					// Register returns its int result directly, and the call runs inside the click
					// handler on the UI thread.
					int result = getFunction.Register("Register",userName,userPhone,password);
					Log.v("result====","result====" + result);
					if(result == 1) {
						showTextToast(context,"注册成功");
						// The 3000 ms delay gives the success toast time to show before
						// SignInActivity opens.
						new Handler().postDelayed(new Runnable(){  
						    public void run() {  
						    Intent intent = new Intent(LoginActivity.this, SignInActivity.class);
						    startActivity(intent);
						    }  
						    }, 3000);
					} else if(result == 0) {
						Log.v("111111111","111111111");
						showTextToast(context,"用户名已存在");
					} else {
						showTextToast(context,"请检查网络");
					}
				}
			}
		});
    }
    
    private void showTextToast(Context context, String msg) {
		if (toast == null) {
			toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
		}
		toast.show();
	}
    /**注册返回方法*/
    public void home_back(View v) {
    	// Returns RESULT_OK with an empty intent. overridePendingTransition comes after finish so
    	// the zoom-right animation applies to this exit.
    	Intent i = new Intent();		
		
		setResult(Activity.RESULT_OK, i);
		finish();	
        overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out);
    }


}
