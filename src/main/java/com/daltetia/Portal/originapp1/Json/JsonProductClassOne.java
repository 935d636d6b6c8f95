/*
 * Parses a reply into an error code, a message and Ticket entries, each holding an id and a type
 * name from "Id" and "TypeName". The build method logs the object, reads "error" and "errormsg",
 * then hands Ticket.class and tickets to getJsonArray for the "result" key.
 */
package com.daltetia.Portal.originapp1.Json;

import android.text.TextUtils;

import com.mdx.mobile.json.JsonData;
import com.mdx.mobile.log.MLog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonProductClassOne extends JsonData {
    public String error;
    public String info;
    public ArrayList<Ticket> tickets;

    public JsonProductClassOne() {
        super();
        // Created here so tickets is non-null before build.
        tickets = new ArrayList<JsonProductClassOne.Ticket>();
    }

    public void build(JSONObject jsonObject) throws Exception {
        MLog.D(jsonObject.toString());
        error = getJsonString(jsonObject, "error");
        info = getJsonString(jsonObject, "errormsg");
        getJsonArray(jsonObject, "result", Ticket.class, tickets);
    }

    public static class Ticket {
        public String id;
        public String typename;

        /**
         * Both fields default to "" and change only for non-empty values.
         */
        public Ticket(JSONObject jsonObject) throws JSONException {
            id = "";
            typename = "";
            if (!TextUtils.isEmpty(getJsonString(jsonObject, "Id"))) {
                id = getJsonString(jsonObject, "Id");
            }
            if (!TextUtils.isEmpty(getJsonString(jsonObject, "TypeName"))) {
                typename = getJsonString(jsonObject, "TypeName");
            }
        }
    }
}
