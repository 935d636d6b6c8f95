/*
 * Reads a reply's "error", "errormsg" and "result" keys into strings. The build method also passes
 * the same "result" key to getJsonArray along with UserInfo.class and resultlist. The nested
 * Result type reads a single "result" key into a string that defaults to "".
 */
package com.daltetia.Portal.originapp1.Json;

import android.text.TextUtils;

import com.mdx.mobile.json.JsonData;
import com.mdx.mobile.log.MLog;
import com.daltetia.Portal.originapp1.utils.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonResult extends JsonData {
    public String error;

    public String info;

    public String result;

    public ArrayList<Result> resultlist;

    public JsonResult() {
        super();
        // resultlist is created here so it is non-null before build.
        resultlist = new ArrayList<JsonResult.Result>();
    }

    public void build(JSONObject jsonObject) throws Exception {
        MLog.D(jsonObject.toString());
        error = getJsonString(jsonObject, "error");
        info = getJsonString(jsonObject, "errormsg");
        // "result" is read both as a plain string here and as an array on the next line.
        result = getJsonString(jsonObject, "result");
        getJsonArray(jsonObject, "result", UserInfo.class, resultlist);
    }

    public static class Result {
        public String result;

        /**
         * The field is "" unless "result" reads back non-empty.
         */
        public Result(JSONObject jsonObject) throws JSONException, UnsupportedEncodingException {
            result = "";
            if (!TextUtils.isEmpty(getJsonString(jsonObject, "result"))) {
                result = getJsonString(jsonObject, "result");
            }
        }
    }
}
