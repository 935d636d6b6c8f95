/*
 * One picture cell: it inflates picitem and, on setData, hands the ticket's picurl to an
 * MImageView with type 0. It shows no text and handles no taps.
 */
package com.daltetia.Portal.originapp1.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.mdx.mobile.widget.MImageView;
import com.daltetia.Portal.originapp1.Json.JsonPicList;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

public class PicItem extends LinearLayout {
	LinearLayout layout;
	MImageView img;

	public PicItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PicItem(Context context) {
		super(context);
		init();
	}

	public void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.picitem,
				this);
		img = (MImageView) findViewById(R.id.img);
		layout = (LinearLayout) findViewById(R.id.layout);
	}

	/**
	 * Can be called again to rebind the cell; only the image source and the type change.
	 */
	public void setData(JsonPicList.Ticket data) {
		img.setObj(data.picurl);
		img.setType(0);

	}
}
