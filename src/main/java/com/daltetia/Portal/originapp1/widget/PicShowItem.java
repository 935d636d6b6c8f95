/*
 * One picture-with-caption cell: it inflates picshowitem, and setData gives the ticket's ImageUrl
 * to an MImageView with type 8 and puts its Description in the caption text.
 */
package com.daltetia.Portal.originapp1.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mdx.mobile.widget.MImageView;
import com.daltetia.Portal.originapp1.Json.JsonPicShowList;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

public class PicShowItem extends LinearLayout {
	TextView shuoming;
	MImageView img;

	public PicShowItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PicShowItem(Context context) {
		super(context);
		init();
	}

	public void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.picshowitem,
				this);
		img = (MImageView) findViewById(R.id.img);
		shuoming = (TextView) findViewById(R.id.shuoming);

	}

	/**
	 * Rebinding replaces both the image and the caption, so no part of the previous ticket stays
	 * shown.
	 */
	public void setData(JsonPicShowList.Ticket data) {

		img.setObj(data.ImageUrl);
		img.setType(8);
		shuoming.setText(data.Description);

	}
}
