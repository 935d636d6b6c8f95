/*
 * Settings-style screen whose button switches between signing in and signing out, based on whether
 * DatabaseHandler reports a login. Layout-bound handlers open the about, guide and share screens,
 * or close the activity. db is created in create() before initViews() reads it, so that order must
 * stay. Signing out clears the stored tables only after the user confirms in a dialog.
 */
package com.daltetia.Portal.originapp1;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.mdx.mobile.activity.MActivity;
import com.daltetia.Portal.originapp1.constant.ShareImage;
import com.daltetia.Portal.originapp1.constant.ShotScreen;
import com.daltetia.Portal.originapp1.database.DatabaseHandler;
import com.daltetia.Portal.originapp1.viewpager.GuideActivity;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

public class HomeMoreActivity extends MActivity implements View.OnClickListener {

	private Button login_sign_in;
	private FrameLayout mLoading;
	private TextView mNoData;
	private ProgressBar mProgress;
	private Toast toast;
	ViewSwitcher viewSwitcher;
	Context context;
	DatabaseHandler db;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.layout_home_more);
		setId("HomeMoreActivity");
		context = this;
		db = new DatabaseHandler(getApplicationContext());
		initViews();
	}

	private void initViews() {
		login_sign_in = (Button) findViewById(R.id.login_sign_in);
		login_sign_in.setOnClickListener(this);
		// The label is chosen once here from the stored login state; the sign-out path in onClick
		// resets it by hand to match.
		if (db.isLogin())
			login_sign_in.setText(getString(R.string.login_reset));
		else
			login_sign_in.setText(getString(R.string.login_sign_in));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_sign_in:
			// Login state is read again at click time rather than inferred from the button label.
			if (db.isLogin()) {
				// 创建退出对话框
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				// 设置对话框标题
				builder.setTitle("提示");
				// 设置对话框消息
				builder.setMessage("是否确定注销登录？").setCancelable(false)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								// Sign-out means wiping the stored tables; the toast and the
								// button label are then set to the signed-out state.
								db.resetTables();
								showTextToast(HomeMoreActivity.this, "注销成功");
								login_sign_in.setText(getString(R.string.login_sign_in));
							}
						})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.cancel();
									}
								});
				AlertDialog alert = builder.create();
				alert.show();

			} else {
				Intent signIn = new Intent(this, SignInActivity.class);
				startActivity(signIn);
			}
			break;
		case R.id.no_data:
			mProgress.setVisibility(View.VISIBLE);
			mNoData.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Bound from the layout (it takes a View). It returns RESULT_OK with an empty intent and is
	 * called right after finish() so the zoom-right animation applies to this exit.
	 */
	public void main_back(View view) {
		Intent intent = new Intent();
		setResult(RESULT_OK, intent);
		finish();
		overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out);
	}
	
	public void more_about_us(View view) {
		Intent more_about_us = new Intent(this, MoreAboutUsAct.class);
		startActivity(more_about_us);
	}
	public void more_guide(View view) {
		Intent guide = new Intent(this, GuideActivity.class);
		// Tags the launch with this screen's name under the activity_name key.
		guide.putExtra("activity_name", "HomeMoreActivity");
		startActivity(guide);
	}

	public void more_share(View view) {
		// 分享
		ShareImage shareImage = new ShareImage(this);
		ShotScreen.shoot(this); // 获取当前屏幕截图
		shareImage.showShare(false, null);
	}

	/**
	 * Reuses one Toast: the first call creates it with the given context, and later calls only
	 * swap its text, so quick messages replace each other instead of queueing.
	 */
	private void showTextToast(Context context, String msg) {
        if (toast == null) 
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        else 
            toast.setText(msg);
         toast.show();
    }
}
