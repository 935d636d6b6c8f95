/*
 * Application subclass holding process-wide static values: the login state, the keys for the login
 * table columns, server addresses built from Frame.INITCONFIG, and the home tab titles. setClick
 * reports a channel click without blocking the caller.
 */
package com.daltetia.Portal.originapp1.constant;

import android.app.Application;

import com.mdx.mobile.Frame;
import com.mdx.mobile.json.Updateone2json;
import com.mdx.mobile.log.MLog;

public class Constant extends Application {
	/**
	 * 存放全局静态常量
	 */
	public static String UID = null;
	public static String MHID = Frame.INITCONFIG.getAppid();// 自己应用的ID
	public static String LoginId = "-1"; // 个人唯一编码
	public static String UserName = "";
	public static String UserPass = "";
	public static String Resume = "0";
	public static final String package_name = "com.daltetia.Portal.originapp";
	public static final String KEY_NAME = "name";
	public static final String KEY_PASS = "pass";
	public static final String KEY_LOGINID = "LoginId";
	// 描述是否上传过简历 未上传为０
	public static final String RESUME = "resume";
	/**
	 * Built once when the class loads, so it reflects INITCONFIG as it is at that moment.
	 */
	public static final String URL = Frame.INITCONFIG.mUri
			+ Frame.INITCONFIG.mUrl;
	public static final String view_url = Frame.INITCONFIG.mUri;

	public static String TAG_HOMEINFO = "行业资讯";
	public static String TAG_HOMEBUS = "供求商机";
	public static String TAG_HOMEEXH = "展会信息";
	public static String TAG_HOMEREC = "企业招聘";

	// 频道点击 SetClick
	public static synchronized void setClick(final String sid, final String utype) {
		// The request runs on a new thread so the caller does not wait for getSon; synchronized
		// covers only starting the thread, and any exception is just logged.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					new Updateone2json("SetClick", new String[][] {
							{ "UType", utype }, { "Sid", sid },
							{ "Method", "SetClick" } }).getSon();
				} catch (Exception e) {
					MLog.D(e);
				}
			}
		}).start();
	}
}
