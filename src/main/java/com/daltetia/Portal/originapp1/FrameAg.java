/*
 * Hosts the same five child activities as tabs of a bottom radio toolbar and shows the matching
 * child whenever a radio button is checked, with no title or category list. The children are
 * registered before the toolbar's current choice is shown. The saved login, if any, is then copied
 * into Constant. Pressing back twice within two seconds exits.
 */
package com.daltetia.Portal.originapp1;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.mdx.mobile.activity.MActivityGroup;
import com.mdx.mobile.widget.AMLayout;
import com.daltetia.Portal.originapp1.constant.Constant;
import com.daltetia.Portal.originapp1.database.DatabaseHandler;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

import java.util.HashMap;

@SuppressWarnings("rawtypes")
public class FrameAg extends MActivityGroup {
	private AMLayout layout;
	private RadioGroup mToolBar;
	long timestart = 0;
	long timeend = 0;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.frame);
		setId("FrameAg");

		mToolBar = (RadioGroup) findViewById(R.frame.toolbar);
		layout = (AMLayout) findViewById(R.frame.content);

		// The content layout is set before any addChild call, so the children have a container.
		setContentLayout(layout);

		Intent intent = new Intent(this, IndustryNewAct.class)
				.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		addChild(R.frame.index, "test1", intent);

		intent = new Intent(this, HomeCompanyActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		addChild(R.frame.greatewall, "test2", intent);

		intent = new Intent(this, HomeBusiness1Activity.class)
				.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		addChild(R.frame.greatewall1, "test3", intent);

		intent = new Intent(this, HomeProductActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		addChild(R.frame.smart, "test4", intent);

		intent = new Intent(this, MoreActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		addChild(R.frame.hotel, "test0", intent);

		// The listener is attached after this point and does not fire for the state already in the
		// layout, so that child is shown here by hand.
		int nowCheckedRadioId = mToolBar.getCheckedRadioButtonId();
		setCurrent(nowCheckedRadioId);
		mToolBar
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						setCurrent(checkedId);
					}
				});

		setMenuType(1);

		/**
		 * Database Handler
		 */
		DatabaseHandler db = new DatabaseHandler(this);
		/**
		 * Check if user login or not
		 */
		if (db.isLogin()) {
			/**
			 * User Logged in Get user details
			 */
			HashMap<String, String> user = db.getUserDetails();
			// These values are set only when a login is saved; otherwise Constant keeps whatever
			// it already holds.
			Constant.UserName = user.get("name");
			Constant.UserPass = user.get("pass");
			Constant.LoginId = user.get("LoginId");

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = true;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			timeend = System.currentTimeMillis();
			// timestart is 0 until the first press, so one press can never exit. Each press resets
			// the two-second window.
			if (timestart != 0 && timeend - timestart <= 2000) {
				finish();
			} else {
				Toast.makeText(getApplication(), "再次点击返回键退出程序",
						Toast.LENGTH_LONG).show();
			}

			timestart = timeend;
			break;
		default:
			b = super.onKeyDown(keyCode, event);
		}

		return b;
	}
}
