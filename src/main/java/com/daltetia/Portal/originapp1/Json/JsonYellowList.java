/*
 * Parses a list response into Yellow rows: build logs the JSON, stores the "error" and "errormsg"
 * strings in error and info, and hands the "result" array, the Yellow class and yellowlist to
 * getJsonArray. Yellow copies nine keys from one array element. Because it implements
 * Serializable, a parsed row can be written out with Java serialization.
 */
package com.daltetia.Portal.originapp1.Json;

import android.text.TextUtils;

import com.mdx.mobile.json.JsonData;
import com.mdx.mobile.log.MLog;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonYellowList extends JsonData {
	public ArrayList<Yellow> yellowlist = new ArrayList<JsonYellowList.Yellow>();

	public String error;
	public String info;
	@Override
	public void build(JSONObject jsStr) throws Exception {
		MLog.D(jsStr.toString());
		error = getJsonString(jsStr, "error");
		info = getJsonString(jsStr, "errormsg");
		getJsonArray(jsStr, "result", Yellow.class, yellowlist);
	}

	/**
	 * Every field is a String, including those read from Id, IsCollect and Coordinate, so callers
	 * parse numbers, flags or coordinates themselves.
	 */
	public static class Yellow implements Serializable{
		public String id = "";
		public String title = "";
		public String logo = "";
		public String phone = "";
		public String address = "";
		public String typename = "";
		public String intro = "";
		public String iscollect = "";
		public String Coordinate = "";
		/**
		 * Each key is looked up twice, once for the empty check and once for the copy. Fields
		 * start as "" and are replaced only when the lookup is non-empty, so a missing "Logo"
		 * leaves logo as "".
		 */
		public Yellow(JSONObject json) throws JSONException,
				UnsupportedEncodingException {
			if (!TextUtils.isEmpty(getJsonString(json, "Id"))) {
				id = getJsonString(json, "Id");
			}
			if (!TextUtils.isEmpty(getJsonString(json, "Title"))) {
				title = getJsonString(json, "Title");
			}
			if (!TextUtils.isEmpty(getJsonString(json, "Logo"))) {
				logo = getJsonString(json, "Logo");
			}
			if (!TextUtils.isEmpty(getJsonString(json, "Phone"))) {
				phone = getJsonString(json, "Phone");
			}
			if (!TextUtils.isEmpty(getJsonString(json, "Address"))) {
				address = getJsonString(json, "Address");
			}
			if (!TextUtils.isEmpty(getJsonString(json, "TypeName"))) {
				typename = getJsonString(json, "TypeName");
			}
			if (!TextUtils.isEmpty(getJsonString(json, "Intro"))) {
				intro = getJsonString(json, "Intro");
			}
			if (!TextUtils.isEmpty(getJsonString(json, "IsCollect"))) {
				iscollect = getJsonString(json, "IsCollect");
			}
			if(!TextUtils.isEmpty(getJsonString(json, "Coordinate"))){
				Coordinate=getJsonString(json, "Coordinate");
			}
			
			
		}
	}

}
