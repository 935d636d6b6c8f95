/*
 * Hands the news list to MAdapter's constructor; getView reads the entry at each position back
 * through MAdapter's get.
 */
package com.daltetia.Portal.originapp1.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mdx.mobile.adapter.MAdapter;
import com.daltetia.Portal.originapp1.Json.JsonBusinessList;
import com.daltetia.Portal.originapp1.widget.BusinessListItem;

import java.util.List;

/**
 * Shows JsonBusinessList.News entries. Each row is a new BusinessListItem filled through setData.
 */
public class BusinessListAdapter extends MAdapter<JsonBusinessList.News> {
	public BusinessListAdapter(Context context, List<JsonBusinessList.News> newslist) {
		super(context, newslist);
	}

	/**
	 * convertView is not reused, so every call builds a new BusinessListItem, even when a recycled
	 * row is offered.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JsonBusinessList.News news = get(position);
		BusinessListItem businessListitem = new BusinessListItem(getContext());
		businessListitem.setData(news);
		return businessListitem;
	}
}
