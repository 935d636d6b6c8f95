/*
 * Shows one tile: an image loaded from the ticket's ImageUrl, with its Name as the caption. No
 * click listener is set, so taps are left to whatever list holds the tile.
 */
package com.daltetia.Portal.originapp1.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mdx.mobile.widget.MImageView;
import com.daltetia.Portal.originapp1.Json.JsonTuJiList;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

public class TuJiListItem extends LinearLayout {
	TextView name;
	MImageView img;

	public TuJiListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TuJiListItem(Context context) {
		super(context);
		init();
	}

	public void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.picshowitem, this);
		img = (MImageView) findViewById(R.id.img);
		name = (TextView) findViewById(R.id.shuoming);
	}

	/**
	 * Each call replaces both the image and the caption, so a recycled tile can be rebound.
	 */
	public void setData(JsonTuJiList.Ticket data) {
		img.setObj(data.ImageUrl);
		name.setText(data.Name);
	}
}
