/*
 * Parses a user-info response: build logs the raw JSON, copies the "error" and "errormsg" strings
 * into error and info, and hands the "result" array with UserInfo as the row type to getJsonArray
 * to fill userlist.
 */
package com.daltetia.Portal.originapp1.Json;

import android.text.TextUtils;

import com.mdx.mobile.json.JsonData;
import com.mdx.mobile.log.MLog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUserInfo extends JsonData {
	/**
	 * Created with the object, so it is not null before build runs; build passes this same list to
	 * getJsonArray instead of assigning a new one.
	 */
	public ArrayList<UserInfo> userlist = new ArrayList<JsonUserInfo.UserInfo>();

	public String error;
	public String info;
	@Override
	public void build(JSONObject jsStr) throws Exception {
		MLog.D(jsStr.toString());
		error = getJsonString(jsStr, "error");
		info = getJsonString(jsStr, "errormsg");
		getJsonArray(jsStr, "result", UserInfo.class, userlist);
	}
	
	public static class UserInfo{
		public String nickName="";
		public String brandType="";
		public String sex="";
		public String phone="";
		public String imageUrl="";
		public String email="";
		/**
		 * Keys are matched case-sensitively, so "NickName":"Ann" sets nickName to "Ann", while a
		 * null or "" lookup keeps the "" default.
		 */
		public UserInfo(JSONObject json) throws JSONException, UnsupportedEncodingException {
			if(!TextUtils.isEmpty(getJsonString(json, "NickName"))){
				nickName = getJsonString(json, "NickName");
			}
			if(!TextUtils.isEmpty(getJsonString(json, "BrandType"))){
				brandType = getJsonString(json, "BrandType");
			}
			if(!TextUtils.isEmpty(getJsonString(json, "Sex"))){
				sex = getJsonString(json, "Sex");
			}
			if(!TextUtils.isEmpty(getJsonString(json, "Phone"))){
				phone = getJsonString(json, "Phone");
			}
			if(!TextUtils.isEmpty(getJsonString(json, "ImageUrl"))){
				imageUrl = getJsonString(json, "ImageUrl");
			}
			if(!TextUtils.isEmpty(getJsonString(json, "Email"))){
				email = getJsonString(json, "Email");
			}
		}
	}

}
