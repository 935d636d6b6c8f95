/*
 * Backs a list of JsonNewsList.News entries. The constructor passes the list to MAdapter, and
 * getView fetches each entry through get and fills a newly made NewListItem with setData.
 */
package com.daltetia.Portal.originapp1.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mdx.mobile.adapter.MAdapter;
import com.daltetia.Portal.originapp1.Json.JsonNewsList;
import com.daltetia.Portal.originapp1.widget.NewListItem;

import java.util.ArrayList;

public class NewListAdapter extends MAdapter<JsonNewsList.News> {
	public NewListAdapter(Context context, ArrayList<JsonNewsList.News> newslist) {
		super(context, newslist);
	}

	/**
	 * convertView is ignored, so every call creates a new row.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			JsonNewsList.News news = get(position);
			NewListItem newslistitem = new NewListItem(getContext());
			newslistitem.setData(news);
			return newslistitem;
	}

}
