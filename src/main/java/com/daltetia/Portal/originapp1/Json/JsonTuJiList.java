/*
 * Parses a reply into an error code, a message and Ticket entries from the "result" array. Each
 * entry holds an id, name, image address, keyword, update time and row number. The build method
 * logs the object, reads "error" and "errormsg", then passes Ticket.class and tickets to
 * getJsonArray.
 */
package com.daltetia.Portal.originapp1.Json;

import android.text.TextUtils;

import com.mdx.mobile.json.JsonData;
import com.mdx.mobile.log.MLog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonTuJiList extends JsonData {
    public String error;

    public String info;

    public ArrayList<Ticket> tickets;

    public JsonTuJiList() {
        super();
        // Built here so tickets is non-null before build.
        tickets = new ArrayList<JsonTuJiList.Ticket>();
    }

    public void build(JSONObject jsonObject) throws Exception {
        // Logs the whole incoming object before reading any key.
        MLog.D(jsonObject.toString());
        error = getJsonString(jsonObject, "error");
        info = getJsonString(jsonObject, "errormsg");
        getJsonArray(jsonObject, "result", Ticket.class, tickets);
    }

    public static class Ticket {
        public String Id;
        public String Name;
        public String ImageUrl;
        public String KeyWord;
        public String UpdateTime;
        public String RowNumber;

        /**
         * Keys match field names exactly. Every field starts as "" and takes a key's value only
         * when it is non-empty, so a missing "KeyWord" leaves KeyWord as "".
         */
        public Ticket(JSONObject jsonObject) throws JSONException {
            Id = "";
            Name = "";
            ImageUrl = "";
            KeyWord = "";
            UpdateTime = "";
            RowNumber = "";
            if (!TextUtils.isEmpty(getJsonString(jsonObject, "Id"))) {
                Id = getJsonString(jsonObject, "Id");
            }
            if (!TextUtils.isEmpty(getJsonString(jsonObject, "Name"))) {
                Name = getJsonString(jsonObject, "Name");
            }
            if (!TextUtils.isEmpty(getJsonString(jsonObject, "ImageUrl"))) {
                ImageUrl = getJsonString(jsonObject, "ImageUrl");
            }
            if (!TextUtils.isEmpty(getJsonString(jsonObject, "KeyWord"))) {
                KeyWord = getJsonString(jsonObject, "KeyWord");
            }
            // UpdateTime and RowNumber are stored as raw strings with no date or number parsing.
            if (!TextUtils.isEmpty(getJsonString(jsonObject, "UpdateTime"))) {
                UpdateTime = getJsonString(jsonObject, "UpdateTime");
            }
            if (!TextUtils.isEmpty(getJsonString(jsonObject, "RowNumber"))) {
                RowNumber = getJsonString(jsonObject, "RowNumber");
            }
        }
    }
}
