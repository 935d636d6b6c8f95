/*
 * Backs a product list whose entries are JsonProductchildlist.Yellow objects. The constructor
 * accepts only an ArrayList, which it passes to MAdapter, and getView reads entries back through
 * MAdapter's get.
 */
package com.daltetia.Portal.originapp1.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mdx.mobile.adapter.MAdapter;
import com.daltetia.Portal.originapp1.Json.JsonProductchildlist;
import com.daltetia.Portal.originapp1.widget.ProductListItem;

import java.util.ArrayList;

/**
 * Shows JsonProductchildlist.Yellow entries. Each row is a new ProductListItem given its entry
 * through setData.
 */
public class ProductwListAdapter extends MAdapter<JsonProductchildlist.Yellow> {
	public ProductwListAdapter(Context context, ArrayList<JsonProductchildlist.Yellow> yellowlist) {
		super(context, yellowlist);
	}

	/**
	 * convertView is ignored, so a new row is built even when a recycled one is offered.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JsonProductchildlist.Yellow yellows = get(position);
		ProductListItem productlistitem = new ProductListItem(getContext());
		productlistitem.setData(yellows);
		return productlistitem;
	}
}
