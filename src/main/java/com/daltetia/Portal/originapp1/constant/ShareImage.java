/*
 * Prepares and launches a one-key share of the app link and a screenshot. The constructor builds a
 * SlidingMenu, whose context later supplies the strings for showShare, and it also initialises
 * ShareSDK, so an instance must be constructed before showShare is called. handleMessage handles
 * no messages.
 */
package com.daltetia.Portal.originapp1.constant;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.R;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.daltetia.Portal.originapp1.ShareContentCustomizeDemo;

import m.framework.ui.widget.slidingmenu.SlidingMenu;

public class ShareImage implements Handler.Callback {

	Activity activity;
	public SlidingMenu menu;

	public ShareImage(Activity activity) {
		this.activity = activity;

		menu = new SlidingMenu(activity);
		// A title height of 44 dp, converted to pixels for this activity's screen density.
		menu.setTtleHeight(R.dipToPx(activity, 44));
		menu.setShadowRes(com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R.drawable.sliding_menu_right_shadow);
		menu.setMenuDivider(com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R.drawable.sliding_menu_sep);

		ShareSDK.initSDK(activity);

	}

	public void showShare(boolean silent, String platform) {
		final OnekeyShare oks = new OnekeyShare();
		oks.setNotification(com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R.drawable.icon,
				menu.getContext().getString(com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R.string.app_name));
		oks.setAddress("");
		oks.setTitle(menu.getContext().getString(com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R.string.share));
		oks.setTitleUrl(Constant.view_url);
		oks.setText(menu.getContext().getString(com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R.string.app_name)
				+ Constant.view_url);
		// The image path and the app path both point to the file named by ShotScreen.TEST_IMAGE.
		oks.setImagePath(ShotScreen.TEST_IMAGE);
		oks.setUrl(Constant.view_url);
		oks.setAppPath(ShotScreen.TEST_IMAGE);
		oks.setComment(menu.getContext().getString(com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R.string.share));
		oks.setSite(menu.getContext().getString(com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R.string.app_name));
		oks.setSiteUrl(Constant.view_url);
		oks.setLatitude(31.818108f);
		oks.setLongitude(119.99964f);

		// 设置是否静默分享
		oks.setSilent(silent);

		// 指定分享平台
		if (platform != null) {
			// With a null platform nothing is set here, which leaves the choice of platform to
			// OnekeyShare.
			oks.setPlatform(platform);
		}

		// 设置分享内容定制回调
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());

		// 启动分享GUI
		oks.show(menu.getContext());
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returning false tells the Handler that the message was not handled here.
		return false;
	}

}
