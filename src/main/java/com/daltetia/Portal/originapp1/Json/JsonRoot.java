/*
 * Parses a reply into an error code, a message and Ticket entries, each an id and type name taken
 * from "Id" and "TypeName". The build method logs the object, reads "error" and "errormsg", then
 * passes Ticket.class and tickets to getJsonArray for "result".
 */
package com.daltetia.Portal.originapp1.Json;

import android.text.TextUtils;

import com.mdx.mobile.json.JsonData;
import com.mdx.mobile.log.MLog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonRoot extends JsonData {
    public String error;

    public String info;

    public ArrayList<Ticket> tickets;

    public JsonRoot() {
        super();
        // Created up front so tickets is non-null before build.
        tickets = new ArrayList<JsonRoot.Ticket>();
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
         * Both fields start as "" and change only for a non-empty key value.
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
