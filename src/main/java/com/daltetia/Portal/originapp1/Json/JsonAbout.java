/*
 * Parses a server reply into an error code, a message and a list of About records. The build
 * method logs the whole object, reads "error" and "errormsg", then passes the About class and
 * aboutlist to getJsonArray for the "result" key. Each About is built from one JSONObject. Its
 * constructor sets every field to an empty string first and overwrites a field only when its key
 * yields a non-empty value.
 */
package com.daltetia.Portal.originapp1.Json;

import android.text.TextUtils;

import com.mdx.mobile.json.JsonData;
import com.mdx.mobile.log.MLog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonAbout extends JsonData {
    public String error;

    public String info;

    public ArrayList<About> aboutlist;

    public JsonAbout() {
        super();
        // Creating the list here means aboutlist is already non-null before build runs, so callers
        // can read it even when no reply has been parsed.
        aboutlist = new ArrayList<JsonAbout.About>();
    }

    public void build(JSONObject jsonObject) throws Exception {
        // Logs the raw payload before any field is read, so it appears in the log even if a later
        // read throws.
        MLog.D(jsonObject.toString());
        error = getJsonString(jsonObject, "error");
        // The message comes from the "errormsg" key and is stored in info.
        info = getJsonString(jsonObject, "errormsg");
        getJsonArray(jsonObject, "result", About.class, aboutlist);
    }

    public static class About {
        public String Id;
        public String CName;
        public String LinkMan;
        public String Mobile;
        public String Address;
        public String ImageUrl;
        public String CopyrightInfo;
        public String CopyrightImg;

        /**
         * The constructor takes a single JSONObject, which matches the About.class passed to
         * getJsonArray above.
         */
        public About(JSONObject jsonObject) throws JSONException, UnsupportedEncodingException {
            Id = "";
            CName = "";
            LinkMan = "";
            Mobile = "";
            Address = "";
            ImageUrl = "";
            CopyrightInfo = "";
            CopyrightImg = "";
            // Each key is read twice, once for the test and once for the value. TextUtils.isEmpty
            // treats null and "" alike, so a missing or empty "Mobile" leaves Mobile as "".
            if (!TextUtils.isEmpty(getJsonString(jsonObject, "Id"))) {
                Id = getJsonString(jsonObject, "Id");
            }
            if (!TextUtils.isEmpty(getJsonString(jsonObject, "CopyrightInfo"))) {
                CopyrightInfo = getJsonString(jsonObject, "CopyrightInfo");
            }
            if (!TextUtils.isEmpty(getJsonString(jsonObject, "CopyrightImg"))) {
                CopyrightImg = getJsonString(jsonObject, "CopyrightImg");
            }
            if (!TextUtils.isEmpty(getJsonString(jsonObject, "CName"))) {
                CName = getJsonString(jsonObject, "CName");
            }
            if (!TextUtils.isEmpty(getJsonString(jsonObject, "LinkMan"))) {
                LinkMan = getJsonString(jsonObject, "LinkMan");
            }
            if (!TextUtils.isEmpty(getJsonString(jsonObject, "Mobile"))) {
                Mobile = getJsonString(jsonObject, "Mobile");
            }
            if (!TextUtils.isEmpty(getJsonString(jsonObject, "Address"))) {
                Address = getJsonString(jsonObject, "Address");
            }
            if (!TextUtils.isEmpty(getJsonString(jsonObject, "ImageUrl"))) {
                ImageUrl = getJsonString(jsonObject, "ImageUrl");
            }
        }
    }
}
