package com.daltetia.Portal.originapp1.common;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * Posts a form to the portal service and reads its JSON reply. Callers run it on the UI thread
 * too, so the request itself runs on a worker thread while the caller waits for it.
 */
public class JSONParser {
	private static final ExecutorService worker = Executors.newCachedThreadPool();

	/**
	 * Returns the reply object, or null on any failure.
	 */
	public JSONObject getJSONFromUrl(final String url, final List<NameValuePair> params) {
		try {
			return worker.submit(new Callable<JSONObject>() {
				@Override
				public JSONObject call() throws Exception {
					return post(url, params);
				}
			}).get();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private JSONObject post(String url, List<NameValuePair> params) throws Exception {
		StringBuilder form = new StringBuilder();
		for (NameValuePair p : params) {
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
					.append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(20000);
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = conn.getOutputStream();
		out.write(form.toString().getBytes("UTF-8"));
		out.close();
		InputStream in = conn.getInputStream();
		byte[] body = GetFunctions.readInputStream(in);
		in.close();
		conn.disconnect();
		return new JSONObject(new String(body, "UTF-8"));
	}
}
