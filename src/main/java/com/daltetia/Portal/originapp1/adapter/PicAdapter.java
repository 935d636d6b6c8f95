/*
 * Backs a list of JsonPicList.Ticket entries. MAdapter receives the list, and getView looks up
 * each position through get and binds it to a new PicItem via setData.
 */
package com.daltetia.Portal.originapp1.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mdx.mobile.adapter.MAdapter;
import com.daltetia.Portal.originapp1.Json.JsonPicList;
import com.daltetia.Portal.originapp1.widget.PicItem;

import java.util.List;

public class PicAdapter extends MAdapter<JsonPicList.Ticket> {
	public PicAdapter(Context context, List<JsonPicList.Ticket> list) {
		super(context, list);
	}

	/**
	 * No row is recycled; convertView is left unused.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JsonPicList.Ticket ticket = get(position);
		PicItem picitem = new PicItem(getContext());
		picitem.setData(ticket);
		return picitem;
	}

}
