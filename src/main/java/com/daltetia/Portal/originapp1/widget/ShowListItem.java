/*
 * Shows one Show-type news row with its title and publish time. When tapped, it opens
 * ImageTextWebAct with the stored id as Sid and UType Show. setData keeps the id that the click
 * handler reads.
 */
package com.daltetia.Portal.originapp1.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltetia.Portal.originapp1.ImageTextWebAct;
import com.daltetia.Portal.originapp1.Json.JsonShowist;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

public class ShowListItem extends LinearLayout {
	TextView title, time;
	String id;

	public ShowListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ShowListItem(Context context) {
		super(context);
		init();
	}

	public void init() {
		// Reuses the company list layout; its date view holds the publish time here.
		LayoutInflater.from(getContext()).inflate(R.layout.list_item_company, this);
		title = (TextView) findViewById(R.id.tv_title_news_top_item);
		time = (TextView) findViewById(R.id.tv_date_news_top_item);
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), ImageTextWebAct.class);
				intent.putExtra("Sid", id);
				// UType is what separates these rows from the News and TreadLead items the same
				// screen opens.
				intent.putExtra("UType", "Show");
				getContext().startActivity(intent);
			}
		});
	}

	public void setData(JsonShowist.News news) {
		// Stored for the click; until setData runs, Sid is sent as null.
		this.id = news.id;
		title.setText(news.title);
		time.setText(news.pubtime);
	}

}
