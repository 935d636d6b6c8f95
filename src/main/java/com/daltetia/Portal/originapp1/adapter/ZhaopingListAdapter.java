/*
 * Backs a list of the News rows parsed by JsonZhaoPingList. The constructor passes its ArrayList
 * to MAdapter, and getView fetches each position's entry through MAdapter's get.
 */
package com.daltetia.Portal.originapp1.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mdx.mobile.adapter.MAdapter;
import com.daltetia.Portal.originapp1.Json.JsonZhaoPingList;
import com.daltetia.Portal.originapp1.widget.ZhaopingListItem;

import java.util.ArrayList;

/**
 * Shows JsonZhaoPingList.News entries. Each row is a new ZhaopingListItem filled through setData.
 */
public class ZhaopingListAdapter extends MAdapter<JsonZhaoPingList.News> {
	public ZhaopingListAdapter(Context context, ArrayList<JsonZhaoPingList.News> newslist) {
		super(context, newslist);
	}

	/**
	 * Every call builds a new row, even when convertView offers one for reuse, and the row's
	 * content comes only from setData.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JsonZhaoPingList.News news = get(position);
		ZhaopingListItem zhaopinglistitem = new ZhaopingListItem(getContext());
		zhaopinglistitem.setData(news);
		return zhaopinglistitem;
	}

}
