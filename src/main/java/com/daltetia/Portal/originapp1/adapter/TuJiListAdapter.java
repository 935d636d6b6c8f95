/*
 * Backs a list of JsonTuJiList.Ticket entries. The ArrayList goes to MAdapter's constructor, and
 * getView reads entries back through MAdapter's get.
 */
package com.daltetia.Portal.originapp1.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mdx.mobile.adapter.MAdapter;
import com.daltetia.Portal.originapp1.Json.JsonTuJiList;
import com.daltetia.Portal.originapp1.widget.TuJiListItem;

import java.util.ArrayList;

/**
 * Shows JsonTuJiList.Ticket entries. Each row is a new TuJiListItem filled through setData.
 */
public class TuJiListAdapter extends MAdapter<JsonTuJiList.Ticket> {
	public TuJiListAdapter(Context context, ArrayList<JsonTuJiList.Ticket> newslist) {
		super(context, newslist);
	}

	/**
	 * convertView is not reused, so a row offered for recycling is dropped and a new one is built.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JsonTuJiList.Ticket ticket = get(position);
		TuJiListItem tujilistitem = new TuJiListItem(getContext());
		tujilistitem.setData(ticket);
		return tujilistitem;
	}

}
