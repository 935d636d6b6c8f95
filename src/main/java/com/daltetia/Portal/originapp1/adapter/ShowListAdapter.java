/*
 * Backs a list of JsonShowist.News entries. The constructor hands its ArrayList to MAdapter, and
 * getView takes each position's entry back through MAdapter's get.
 */
package com.daltetia.Portal.originapp1.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mdx.mobile.adapter.MAdapter;
import com.daltetia.Portal.originapp1.Json.JsonShowist;
import com.daltetia.Portal.originapp1.widget.ShowListItem;

import java.util.ArrayList;

/**
 * Shows JsonShowist.News entries. Each row is a new ShowListItem filled through setData.
 */
public class ShowListAdapter extends MAdapter<JsonShowist.News> {
public ShowListAdapter(Context context, ArrayList<JsonShowist.News> newslist) {
	super(context, newslist);
	}

/**
 * A row offered for reuse in convertView is discarded, and each call builds its own ShowListItem.
 */
@Override
public View getView(int position, View convertView, ViewGroup parent) {
	JsonShowist.News news = get(position);
	ShowListItem showlistitem = new ShowListItem(getContext());
	showlistitem.setData(news);
	return showlistitem;
	}

}
