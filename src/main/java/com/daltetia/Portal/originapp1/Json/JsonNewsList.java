/*
 * Turns a list reply into an error code, a message and News items from the "result" array. The
 * build method logs the object, reads "error" and "errormsg", then passes News.class and newslist
 * to getJsonArray. Each News constructor starts its seven fields at "" and copies a key only when
 * its value is non-empty.
 */
package com.daltetia.Portal.originapp1.Json;

import android.text.TextUtils;

import com.mdx.mobile.json.JsonData;
import com.mdx.mobile.log.MLog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonNewsList extends JsonData {
    public String error;

    public String info;

    public ArrayList<News> newslist;

    public JsonNewsList() {
        super();
        // Built here so newslist is non-null before build fills it.
        newslist = new ArrayList<JsonNewsList.News>();
    }

    public void build(JSONObject jsonObject) throws Exception {
        // Logs the whole incoming object before reading it.
        MLog.D(jsonObject.toString());
        error = getJsonString(jsonObject, "error");
        info = getJsonString(jsonObject, "errormsg");
        getJsonArray(jsonObject, "result", News.class, newslist);
    }

    public static class News {
        public String id;
        public String title;
        public String imageurl;
        public String pubtime;
        public String intro;
        public String iscollect;
        public String origin;

        /**
         * Capitalised keys map to lowercase fields, for example "PubTime" to pubtime and
         * "IsCollect" to iscollect. A missing key leaves "" rather than null.
         */
        public News(JSONObject jsonObject) throws JSONException, UnsupportedEncodingException {
            id = "";
            title = "";
            imageurl = "";
            pubtime = "";
            intro = "";
            iscollect = "";
            origin = "";
            // Each getJsonString call is made twice per key: once for the emptiness test and once
            // for the stored value.
            if (!TextUtils.isEmpty(getJsonString(jsonObject, "Id"))) {
                id = getJsonString(jsonObject, "Id");
            }
            if (!TextUtils.isEmpty(getJsonString(jsonObject, "Title"))) {
                title = getJsonString(jsonObject, "Title");
            }
            if (!TextUtils.isEmpty(getJsonString(jsonObject, "ImageUrl"))) {
                imageurl = getJsonString(jsonObject, "ImageUrl");
            }
            if (!TextUtils.isEmpty(getJsonString(jsonObject, "PubTime"))) {
                pubtime = getJsonString(jsonObject, "PubTime");
            }
            if (!TextUtils.isEmpty(getJsonString(jsonObject, "Intro"))) {
                intro = getJsonString(jsonObject, "Intro");
            }
            if (!TextUtils.isEmpty(getJsonString(jsonObject, "IsCollect"))) {
                iscollect = getJsonString(jsonObject, "IsCollect");
            }
            if (!TextUtils.isEmpty(getJsonString(jsonObject, "Origin"))) {
                origin = getJsonString(jsonObject, "Origin");
            }
        }
    }
}
