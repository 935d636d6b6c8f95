/*
 * Feeds grid cells from a list of string-keyed maps. The list goes to MAdapter's constructor, and
 * getView takes each map back through get and passes it whole to a new GridViewItem's setData.
 */
package com.daltetia.Portal.originapp1.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mdx.mobile.adapter.MAdapter;
import com.daltetia.Portal.originapp1.widget.GridViewItem;

import java.util.HashMap;
import java.util.List;

public class MyGridAdapter extends MAdapter<HashMap<String, Object>> {
	public MyGridAdapter(Context context, List<HashMap<String, Object>> list) {
		super(context, list);
	}

	/**
	 * convertView is ignored, so each cell is newly built.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HashMap<String, Object> map = get(position);
		GridViewItem griditem = new GridViewItem(getContext());
		griditem.setData(map);
		return griditem;
	}

}
