/*
 * Backs a list of JsonYellowList.Yellow entries; SubscribeListAdapter shows the same entries with
 * a different view. The constructor hands the ArrayList to MAdapter, and getView reads entries
 * back through get.
 */
package com.daltetia.Portal.originapp1.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mdx.mobile.adapter.MAdapter;
import com.daltetia.Portal.originapp1.Json.JsonYellowList;
import com.daltetia.Portal.originapp1.widget.YellowListItem;

import java.util.ArrayList;

/**
 * Shows JsonYellowList.Yellow entries. Each row is a new YellowListItem filled through setData.
 */
public class YellowListAdapter extends MAdapter<JsonYellowList.Yellow> {
	public YellowListAdapter(Context context, ArrayList<JsonYellowList.Yellow> yellowslist) {
		super(context, yellowslist);
	}

	/**
	 * convertView is ignored, so each call builds a new YellowListItem.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JsonYellowList.Yellow yellows = get(position);
		YellowListItem yellowlistitem = new YellowListItem(getContext());
		yellowlistitem.setData(yellows);
		return yellowlistitem;
	}

}
