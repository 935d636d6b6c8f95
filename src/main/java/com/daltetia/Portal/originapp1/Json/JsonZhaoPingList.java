/*
 * Parses a list response into News rows: build logs the JSON, keeps the "error" and "errormsg"
 * strings as error and info, and passes the "result" array, News.class and newslist to
 * getJsonArray. Each News copies ten keys from one array element into String fields that start as
 * "".
 */
package com.daltetia.Portal.originapp1.Json;

import android.text.TextUtils;

import com.mdx.mobile.json.JsonData;
import com.mdx.mobile.log.MLog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonZhaoPingList extends JsonData {
	public ArrayList<News > newslist = new ArrayList<JsonZhaoPingList.News>();

	public String error;
	public String info;
	@Override
	public void build(JSONObject jsStr) throws Exception {
		MLog.D(jsStr.toString());
		error = getJsonString(jsStr, "error");
		info = getJsonString(jsStr, "errormsg");
		getJsonArray(jsStr, "result",News .class, newslist);
	}

	/**
	 * Unlike JsonYellowList.Yellow, this row type does not implement Serializable, so it cannot be
	 * written with Java serialization.
	 */
	public static class News {
		public String id = "";
		public String title = "";
		public String imageurl = "";
		public String pubtime = "";
		public String intro = "";
		public String iscollect="";
		public String origin="";
		/**
		 * TypeName, CName and RowNumber keep the capitalized key names as field names. RowNumber
		 * is stored as text, for example "12", so a caller that needs a number must parse it.
		 */
		public String RowNumber="";
		public String TypeName="";
		public String CName="";
		/**
		 * A field stays "" when its key is null or empty. Key "IsCollect" lands in iscollect, and
		 * "PubTime" is kept as the raw string without any date parsing.
		 */
		public News (JSONObject json) throws JSONException,
				UnsupportedEncodingException {
			// The order of the lookups does not affect the result, because each key writes only
			// its own field.
			if (!TextUtils.isEmpty(getJsonString(json, "Id"))) {
				id = getJsonString(json, "Id");
			}
			if(!TextUtils.isEmpty(getJsonString(json, "TypeName"))){
				TypeName=getJsonString(json, "TypeName");
			}
			if(!TextUtils.isEmpty(getJsonString(json, "CName"))){
				CName=getJsonString(json, "CName");
			}
			if(!TextUtils.isEmpty(getJsonString(json, "RowNumber"))){
				RowNumber=getJsonString(json, "RowNumber");
			}
			if (!TextUtils.isEmpty(getJsonString(json, "Title"))) {
				title = getJsonString(json, "Title");
			}
			if (!TextUtils.isEmpty(getJsonString(json, "ImageUrl"))) {
				imageurl = getJsonString(json, "ImageUrl");
			}
			if (!TextUtils.isEmpty(getJsonString(json, "PubTime"))) {
				pubtime = getJsonString(json, "PubTime");
			}
			if (!TextUtils.isEmpty(getJsonString(json, "Intro"))) {
				intro = getJsonString(json, "Intro");
			}
			if (!TextUtils.isEmpty(getJsonString(json, "IsCollect"))) {
				iscollect = getJsonString(json, "IsCollect");
			}
			if(!TextUtils.isEmpty(getJsonString(json, "Origin"))){
				origin=getJsonString(json, "Origin");
			}
			
		}
	}

}
