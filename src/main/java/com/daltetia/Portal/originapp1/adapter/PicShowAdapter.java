/*
 * Backs a list of JsonPicShowList.Ticket entries. MAdapter receives the list, and getView looks up
 * each position through get and binds the entry to a new PicShowItem via setData.
 */
package com.daltetia.Portal.originapp1.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mdx.mobile.adapter.MAdapter;
import com.daltetia.Portal.originapp1.Json.JsonPicShowList;
import com.daltetia.Portal.originapp1.widget.PicShowItem;

import java.util.List;

public class PicShowAdapter extends MAdapter<JsonPicShowList.Ticket> {
	public PicShowAdapter(Context context, List<JsonPicShowList.Ticket> list) {
		super(context, list);
	}

	/**
	 * convertView is left unused, so each position gets a newly built PicShowItem.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JsonPicShowList.Ticket ticket = get(position);
		PicShowItem picshowitem = new PicShowItem(getContext());
		picshowitem.setData(ticket);
		return picshowitem;
	}

}
