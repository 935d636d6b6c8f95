// Stand-in for the closed "mdx" framework's JSON request: a form POST to the app's server whose
// reply is parsed by the JsonData class that mdx.properties names for the tag.
package com.mdx.mobile.json;

import com.mdx.mobile.Frame;
import com.mdx.mobile.manage.Updateone;
import com.mdx.mobile.server.Son;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class Updateone2json extends Updateone {
    private final String[][] params;

    public Updateone2json(String tag, String[][] params) {
        super(tag);
        this.params = params;
    }

    @Override
    public Son getSon() throws Exception {
        StringBuilder form = new StringBuilder();
        for (String[] p : params) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(p[0], "UTF-8")).append('=')
                    .append(URLEncoder.encode(p[1] == null ? "" : p[1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(Frame.INITCONFIG.mUri + Frame.INITCONFIG.mUrl).openConnection();
        String body;
        try {
            c.setConnectTimeout(10000);
            c.setReadTimeout(30000);
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            c.disconnect();
        }
        String type = Frame.INITCONFIG.getJsonClass(tag);
        if (type == null) {
            return new Son(tag, null);
        }
        JsonData data = (JsonData) Class.forName(type).getConstructor().newInstance();
        data.build(new JSONObject(body));
        return new Son(tag, data);
    }
}
