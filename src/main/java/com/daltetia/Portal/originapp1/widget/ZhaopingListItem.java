/*
 * Shows one recruitment row with its title, company name and publish time. When tapped, it opens
 * TextWebAct with the stored posting id as Sid and UType Recruit. setData must bind the row before
 * a tap, since the click reads the id it stores.
 */
package com.daltetia.Portal.originapp1.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltetia.Portal.originapp1.TextWebAct;
import com.daltetia.Portal.originapp1.Json.JsonZhaoPingList;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

public class ZhaopingListItem extends LinearLayout {
	TextView title, where, time;
	String id;

	public ZhaopingListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ZhaopingListItem(Context context) {
		super(context);
		init();
	}

	public void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.zhaopinglistitem, this);
		title = (TextView) findViewById(R.id.title);
		where = (TextView) findViewById(R.id.where);
		time = (TextView) findViewById(R.id.time);
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), TextWebAct.class);
				intent.putExtra("Sid", id);
				// Recruit items open the text-only web screen, while the Show and News kinds open
				// ImageTextWebAct.
				intent.putExtra("UType", "Recruit");
				getContext().startActivity(intent);
			}
		});
	}

	public void setData(JsonZhaoPingList.News news) {
		this.id = news.id;
		title.setText(news.title);
		where.setText(news.CName);
		time.setText(news.pubtime);
	}

}
