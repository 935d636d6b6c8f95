/*
 * Shows JsonYellowList.Yellow entries as SubscribeListItem rows. The constructor gives its
 * ArrayList to MAdapter, and getView reads each entry back through MAdapter's get.
 * YellowListAdapter uses the same entry type with a different row view.
 */
package com.daltetia.Portal.originapp1.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mdx.mobile.adapter.MAdapter;
import com.daltetia.Portal.originapp1.Json.JsonYellowList;
import com.daltetia.Portal.originapp1.widget.SubscribeListItem;

import java.util.ArrayList;

public class SubscribeListAdapter extends MAdapter<JsonYellowList.Yellow>{

	public SubscribeListAdapter(Context context, ArrayList<JsonYellowList.Yellow> subscribeslist) {
		super(context, subscribeslist);
	}

	/**
	 * The entry at position is passed to the row through setData.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JsonYellowList.Yellow subscribes = get(position);
		// A new row is built on every call; convertView is not reused.
		SubscribeListItem subscribelistitem = new SubscribeListItem(getContext());
		subscribelistitem.setData(subscribes);
		return subscribelistitem;
	}
}
