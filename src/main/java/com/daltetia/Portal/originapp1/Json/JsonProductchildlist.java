/*
 * Parses a reply into an error code, a message and Yellow records from the "result" array. The
 * build method logs the object, reads "error" and "errormsg", then passes Yellow.class and
 * yellowlist to getJsonArray. Each Yellow constructor sets its nine string fields to "" and copies
 * a key only when it is non-empty. Yellow is Serializable, so a single record can be written out
 * whole, for example into an Android Intent extra.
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

public class JsonProductchildlist extends JsonData {
    public String error;

    public String info;

    public ArrayList<Yellow> yellowlist;

    public JsonProductchildlist() {
        super();
        // Created here so yellowlist is non-null before build runs.
        yellowlist = new ArrayList<JsonProductchildlist.Yellow>();
    }

    public void build(JSONObject jsonObject) throws Exception {
        // Logs the whole object before any read.
        MLog.D(jsonObject.toString());
        error = getJsonString(jsonObject, "error");
        info = getJsonString(jsonObject, "errormsg");
        getJsonArray(jsonObject, "result", Yellow.class, yellowlist);
    }

    /**
     * Every field is a String, so all of a record's state is serializable.
     */
    public static class Yellow implements Serializable {
        public String Id;
        public String Title;
        public String CName;
        public String MemberId;
        public String ImageUrl;
        public String Price;
        public String Intro;
        public String Remark;
        public String RowNumber;

        /**
         * Keys match field names exactly, including "MemberId". An absent or empty key leaves "".
         */
        public Yellow(JSONObject jsonObject) throws JSONException, UnsupportedEncodingException {
            Id = "";
            Title = "";
            CName = "";
            MemberId = "";
            ImageUrl = "";
            Price = "";
            Intro = "";
            Remark = "";
            RowNumber = "";
            if (!TextUtils.isEmpty(getJsonString(jsonObject, "Id"))) {
                Id = getJsonString(jsonObject, "Id");
            }
            if (!TextUtils.isEmpty(getJsonString(jsonObject, "Title"))) {
                Title = getJsonString(jsonObject, "Title");
            }
            if (!TextUtils.isEmpty(getJsonString(jsonObject, "CName"))) {
                CName = getJsonString(jsonObject, "CName");
            }
            if (!TextUtils.isEmpty(getJsonString(jsonObject, "MemberId"))) {
                MemberId = getJsonString(jsonObject, "MemberId");
            }
            if (!TextUtils.isEmpty(getJsonString(jsonObject, "ImageUrl"))) {
                ImageUrl = getJsonString(jsonObject, "ImageUrl");
            }
            // Price and RowNumber are kept as strings. Any arithmetic needs an explicit parse,
            // which would fail on the "" default.
            if (!TextUtils.isEmpty(getJsonString(jsonObject, "Price"))) {
                Price = getJsonString(jsonObject, "Price");
            }
            if (!TextUtils.isEmpty(getJsonString(jsonObject, "Intro"))) {
                Intro = getJsonString(jsonObject, "Intro");
            }
            if (!TextUtils.isEmpty(getJsonString(jsonObject, "Remark"))) {
                Remark = getJsonString(jsonObject, "Remark");
            }
            if (!TextUtils.isEmpty(getJsonString(jsonObject, "RowNumber"))) {
                RowNumber = getJsonString(jsonObject, "RowNumber");
            }
        }
    }
}
