/*
 * Logs a reply and keeps only its "result" key, as a string, in code. No error fields are read.
 */
package com.daltetia.Portal.originapp1.Json;

import com.mdx.mobile.json.JsonData;
import com.mdx.mobile.log.MLog;

import org.json.JSONObject;

public class JsonEsaye extends JsonData {

    public String code;

    public JsonEsaye() {
        super();
    }

    public void build(JSONObject jsonObject) throws Exception {
        MLog.D(jsonObject.toString());
        code = getJsonString(jsonObject, "result");
    }
}
