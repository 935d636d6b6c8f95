/*
 * Parses a reply into an error code, a message and Ticket entries from "result". Each entry
 * carries an image address, a name and a description. The build method logs the object, reads
 * "error" and "errormsg", then passes Ticket.class and tickets to getJsonArray.
 */
package com.daltetia.Portal.originapp1.Json;

import android.text.TextUtils;

import com.mdx.mobile.json.JsonData;
import com.mdx.mobile.log.MLog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonPicShowList extends JsonData {
    public String error;

    public String info;

    public ArrayList<Ticket> tickets;

    public JsonPicShowList() {
        super();
        // Creating the list here keeps tickets non-null before build.
        tickets = new ArrayList<JsonPicShowList.Ticket>();
    }

    public void build(JSONObject jsonObject) throws Exception {
        MLog.D(jsonObject.toString());
        error = getJsonString(jsonObject, "error");
        info = getJsonString(jsonObject, "errormsg");
        getJsonArray(jsonObject, "result", Ticket.class, tickets);
    }

    public static class Ticket {
        public String ImageUrl;
        public String Name;
        public String Description;

        /**
         * All three fields start as "" and take a key's value only when it is non-empty. For
         * example, an entry with only "Name" keeps ImageUrl and Description as "".
         */
        public Ticket(JSONObject jsonObject) throws JSONException {
            ImageUrl = "";
            Name = "";
            Description = "";
            if (!TextUtils.isEmpty(getJsonString(jsonObject, "ImageUrl"))) {
                ImageUrl = getJsonString(jsonObject, "ImageUrl");
            }
            if (!TextUtils.isEmpty(getJsonString(jsonObject, "Name"))) {
                Name = getJsonString(jsonObject, "Name");
            }
            if (!TextUtils.isEmpty(getJsonString(jsonObject, "Description"))) {
                Description = getJsonString(jsonObject, "Description");
            }
        }
    }
}
