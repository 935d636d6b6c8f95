/*
 * Shows one company row with its title, address and logo, and opens CompContentAct with the
 * company id as Sid when tapped. init inflates the list_item_company layout and installs the
 * click. setData stores the id that the click reads, so rebinding a recycled row also changes
 * where it leads. SubscribeListItem inherits all of this.
 */
package com.daltetia.Portal.originapp1.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mdx.mobile.widget.MImageView;
import com.daltetia.Portal.originapp1.CompContentAct;
import com.daltetia.Portal.originapp1.Json.JsonYellowList;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

public class YellowListItem extends LinearLayout {
	TextView title, where;
	MImageView img;
	String id;

	public YellowListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public YellowListItem(Context context) {
		super(context);
		init();
	}

	public void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.list_item_company, this);
		title = (TextView) findViewById(R.id.tv_title_news_top_item);
		where = (TextView) findViewById(R.id.tv_date_news_top_item);
		img = (MImageView) findViewById(R.id.image);
		// 点击进入企业详情
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), CompContentAct.class);
				// The id from the last setData call; before any binding it is null.
				intent.putExtra("Sid", id);
				getContext().startActivity(intent);
			}
		});
	}

	public void setData(JsonYellowList.Yellow yellow) {
		this.id = yellow.id;
		title.setText(yellow.title);
		where.setText(yellow.address);
		img.setObj(yellow.logo);
	}
}
