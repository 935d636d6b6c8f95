/*
 * Parses a list reply into an error code, a message and News items from the "result" array. The
 * build method logs the object, reads "error" and "errormsg", then passes News.class and newslist
 * to getJsonArray. Each News constructor defaults its ten fields to "" and copies a key only when
 * it reads back non-empty, so parsed items never hold null fields.
 */
package com.daltetia.Portal.originapp1.Json;

import android.text.TextUtils;

import com.mdx.mobile.json.JsonData;
import com.mdx.mobile.log.MLog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonShowist extends JsonData {
    public String error;

    public String info;

    public ArrayList<News> newslist;

    public JsonShowist() {
        super();
        // The list exists from construction onward, so callers can read it before build.
        newslist = new ArrayList<JsonShowist.News>();
    }

    public void build(JSONObject jsonObject) throws Exception {
        // Logs the raw object first, so it is visible even if a read fails.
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
        public String RowNumber;
        public String TypeName;
        public String CName;

        /**
         * Lowercase fields come from capitalised keys, for example "Title" to title, "ImageUrl" to
         * imageurl and "IsCollect" to iscollect. RowNumber, TypeName and CName keep their key
         * names.
         */
        public News(JSONObject jsonObject) throws JSONException, UnsupportedEncodingException {
            id = "";
            title = "";
            imageurl = "";
            pubtime = "";
            intro = "";
            iscollect = "";
            origin = "";
            RowNumber = "";
            TypeName = "";
            CName = "";
            // Each key is fetched twice: once for TextUtils.isEmpty and once to store it. For
            // example, a missing "Origin" leaves origin as "".
            if (!TextUtils.isEmpty(getJsonString(jsonObject, "Id"))) {
                id = getJsonString(jsonObject, "Id");
            }
            if (!TextUtils.isEmpty(getJsonString(jsonObject, "TypeName"))) {
                TypeName = getJsonString(jsonObject, "TypeName");
            }
            if (!TextUtils.isEmpty(getJsonString(jsonObject, "CName"))) {
                CName = getJsonString(jsonObject, "CName");
            }
            // RowNumber stays a string, so ordering by it needs a parse.
            if (!TextUtils.isEmpty(getJsonString(jsonObject, "RowNumber"))) {
                RowNumber = getJsonString(jsonObject, "RowNumber");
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
