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

/**
 * 订阅的企业：logo、名称、地址，点击进入企业页面。
 */
public class SubscribeListItem extends LinearLayout {
	TextView title, address;
	MImageView img;
	String id;

	public SubscribeListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SubscribeListItem(Context context) {
		super(context);
		init();
	}

	public void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.subscribe_item, this);
		img = (MImageView) findViewById(R.id.img);
		title = (TextView) findViewById(R.id.title);
		address = (TextView) findViewById(R.id.address);
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), CompContentAct.class);
				intent.putExtra("Sid", id);
				getContext().startActivity(intent);
			}
		});
	}

	public void setDate(JsonYellowList.Yellow yellow) {
		this.id = yellow.id;
		img.setObj(yellow.logo);
		title.setText(yellow.title);
		address.setText(yellow.address);
	}

}
