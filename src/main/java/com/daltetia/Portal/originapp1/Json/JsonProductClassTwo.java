/*
 * Parses a reply into an error code, a message and Ticket entries from "result", where each entry
 * holds two id and type-name pairs. The build method logs the object, reads "error" and
 * "errormsg", then passes Ticket.class and tickets to getJsonArray.
 */
package com.daltetia.Portal.originapp1.Json;

import android.text.TextUtils;

import com.mdx.mobile.json.JsonData;
import com.mdx.mobile.log.MLog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonProductClassTwo extends JsonData {
    public String error;

    public String info;

    public ArrayList<Ticket> tickets;

    public JsonProductClassTwo() {
        super();
        // Built up front so tickets is non-null before build.
        tickets = new ArrayList<JsonProductClassTwo.Ticket>();
    }

    public void build(JSONObject jsonObject) throws Exception {
        MLog.D(jsonObject.toString());
        error = getJsonString(jsonObject, "error");
        info = getJsonString(jsonObject, "errormsg");
        getJsonArray(jsonObject, "result", Ticket.class, tickets);
    }

    public static class Ticket {
        public String id1;
        public String typename1;
        public String id2;
        public String typename2;

        /**
         * The numbered keys fill the first pair: "Id1" to id1 and "TypeName1" to typename1. The
         * unnumbered "Id" and "TypeName" fill id2 and typename2. Each field stays "" when its key
         * reads back null or empty.
         */
        public Ticket(JSONObject jsonObject) throws JSONException {
            id1 = "";
            typename1 = "";
            id2 = "";
            typename2 = "";
            if (!TextUtils.isEmpty(getJsonString(jsonObject, "Id1"))) {
                id1 = getJsonString(jsonObject, "Id1");
            }
            if (!TextUtils.isEmpty(getJsonString(jsonObject, "TypeName1"))) {
                typename1 = getJsonString(jsonObject, "TypeName1");
            }
            if (!TextUtils.isEmpty(getJsonString(jsonObject, "Id"))) {
                id2 = getJsonString(jsonObject, "Id");
            }
            if (!TextUtils.isEmpty(getJsonString(jsonObject, "TypeName"))) {
                typename2 = getJsonString(jsonObject, "TypeName");
            }
        }
    }
}
