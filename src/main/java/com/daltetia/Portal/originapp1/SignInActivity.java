/*
 * Sign-in screen. The sign-in button validates the typed name and password with CheckUser and
 * sends them to GetFunctions.Login; on a non-empty result it stores the user in the local database
 * and in the static Constant fields, then closes. The login_btn text opens LoginActivity instead,
 * and main_back returns RESULT_OK to the caller. A single Toast is reused, so quick repeated
 * messages replace each other rather than queue.
 */
package com.daltetia.Portal.originapp1;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.daltetia.Portal.originapp1.common.GetFunctions;
import com.daltetia.Portal.originapp1.constant.CheckUser;
import com.daltetia.Portal.originapp1.constant.Constant;
import com.daltetia.Portal.originapp1.database.DatabaseHandler;
import com.daltetia.Portal.originapp1.utils.LoginData;
import com.daltetia.Portal.originapp1.view.LoadingDialog;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

import java.util.List;

/**
 * 登录界面
 */
public class SignInActivity extends Activity implements View.OnClickListener {

	private TextView sure_revise, reset_revise;
	private Button sign_in_btn;
	private GetFunctions getFunction;
	private View popupWindowView;
	private PopupWindow popupWindow;
	private EditText sign_name, sign_pwd;
	private TextView login_btn;
	Context context;
	Dialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_sign_in);
		context = SignInActivity.this;
		getFunction = new GetFunctions();
		initView();
	}

	private void initView() {
		// Created once here and dismissed on every path of the sign-in handler and in onDestroy,
		// so it must exist before any click can arrive.
		progressDialog = LoadingDialog.createLoadingDialog(SignInActivity.this,
				"数据加载中...");
		login_btn = (TextView) findViewById(R.id.login_btn);
		login_btn.setOnClickListener(this);
		sign_name = (EditText) findViewById(R.id.sign_name);
		sign_pwd = (EditText) findViewById(R.id.sign_pwd);
		sign_pwd.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });// 密码不能大于10个字符
		sign_in_btn = (Button) findViewById(R.id.sign_in_btn);
		sign_in_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final String userName = sign_name.getText().toString();
				final String password = sign_pwd.getText().toString();
				Log.v("userName====", "userName====" + userName);
				// A rejected name or password skips the request entirely and only dismisses the
				// dialog.
				if (CheckUser.checkSign(context, userName, password)) {
					List<LoginData> list = getFunction.Login("Login",
							userName, password);
					// There are three outcomes: a non-empty list is success and its first entry
					// supplies the login id and resume; null shows the mismatch message; an empty
					// list shows the network message.
					if (list != null && list.size() > 0) {
						showTextToast(context, "登陆成功");
						DatabaseHandler db = new DatabaseHandler(
								getApplicationContext());
						// 添加用户登陆信息到数据库
						db.addUser(userName, password, list.get(0).getLoginId(),
								list.get(0).getResume());
						Log.v("name===", "name===" + userName);
						Log.v("LoginId===", "LoginId===" + list.get(0).getLoginId());
						// The same values written to the database are copied into Constant's
						// static fields, which outlive this activity.
						Constant.UserName = userName;
						Constant.UserPass = password;
						Constant.Resume = list.get(0).getResume();
						Constant.LoginId = list.get(0).getLoginId();
						finish();
						progressDialog.dismiss();
					} else {
						if (list == null) {
							progressDialog.dismiss();
							showTextToast(context, "用户名和密码不匹配");
						} else {
							progressDialog.dismiss();
							showTextToast(context, "请检查网络");
						}
					}
				} else {
					progressDialog.dismiss();
				}
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		progressDialog.dismiss();
	}

	private Toast toast;

	private void showTextToast(Context context, String msg) {
		// Reuses one Toast: the first call creates it, later calls swap its text, so a new message
		// replaces the one on screen.
		if (toast == null) {
			toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
		}
		toast.show();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn:
			Intent intent = new Intent(SignInActivity.this, LoginActivity.class);
			startActivity(intent);
			break;
		}

	}

	public void main_back(View v) {
		Intent i = new Intent();
		setResult(Activity.RESULT_OK, i);
		finish();
	}
}
