package com.daltetia.Portal.originapp1.common;

import android.net.http.HttpResponseCache;

import java.io.IOException;

/**
 * Access to the cache of server responses, emptied from the settings screen.
 */
public class ResponseCacheManager {
	private static final ResponseCacheManager instance = new ResponseCacheManager();

	public static ResponseCacheManager getInstance() {
		return instance;
	}

	/**
	 * Drops every cached response. Safe when no cache is installed.
	 */
	public void clear() {
		HttpResponseCache cache = HttpResponseCache.getInstalled();
		try {
			if (cache != null) {
				cache.delete();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
