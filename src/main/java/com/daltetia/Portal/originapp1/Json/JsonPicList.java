/*
 * Parses a reply holding an error code, a message and Ticket entries from "result". The build
 * method logs the object, reads "error" and "errormsg", then passes Ticket.class and tickets to
 * getJsonArray. Each Ticket constructor sets its five fields to "" and overwrites one only when
 * its key reads back non-empty.
 */
package com.daltetia.Portal.originapp1.Json;

import android.text.TextUtils;

import com.mdx.mobile.json.JsonData;
import com.mdx.mobile.log.MLog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonPicList extends JsonData {
    public String error;

    public String info;

    public ArrayList<Ticket> tickets;

    public JsonPicList() {
        super();
        // The list is created up front so tickets is non-null before build runs.
        tickets = new ArrayList<JsonPicList.Ticket>();
    }

    public void build(JSONObject jsonObject) throws Exception {
        MLog.D(jsonObject.toString());
        error = getJsonString(jsonObject, "error");
        info = getJsonString(jsonObject, "errormsg");
        getJsonArray(jsonObject, "result", Ticket.class, tickets);
    }

    public static class Ticket {
        public String id;
        public String picurl;
        public String title;
        public String memberid;
        public String weburl;

        /**
         * The constructor declares only JSONException. Field names differ from their keys: picurl
         * comes from "ImageUrl", memberid from "MemberID" with a capital D, and weburl from
         * "WebUrl".
         */
        public Ticket(JSONObject jsonObject) throws JSONException {
            id = "";
            picurl = "";
            title = "";
            memberid = "";
            weburl = "";
            // TextUtils.isEmpty is true for null and "", so either case keeps the default "".
            if (!TextUtils.isEmpty(getJsonString(jsonObject, "Id"))) {
                id = getJsonString(jsonObject, "Id");
            }
            if (!TextUtils.isEmpty(getJsonString(jsonObject, "ImageUrl"))) {
                picurl = getJsonString(jsonObject, "ImageUrl");
            }
            if (!TextUtils.isEmpty(getJsonString(jsonObject, "Title"))) {
                title = getJsonString(jsonObject, "Title");
            }
            if (!TextUtils.isEmpty(getJsonString(jsonObject, "MemberID"))) {
                memberid = getJsonString(jsonObject, "MemberID");
            }
            if (!TextUtils.isEmpty(getJsonString(jsonObject, "WebUrl"))) {
                weburl = getJsonString(jsonObject, "WebUrl");
            }
        }
    }
}
