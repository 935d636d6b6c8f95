/*
 * One row of the news list: it inflates newlistitem, shows a bound item's image, title and intro,
 * and opens ImageTextWebAct for that item on a tap. The tap reads id when it happens, so it
 * follows the last setData call and sends a null Sid before any.
 */
package com.daltetia.Portal.originapp1.widget;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mdx.mobile.widget.MImageView;
import com.daltetia.Portal.originapp1.ImageTextWebAct;
import com.daltetia.Portal.originapp1.Json.JsonNewsList;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

public class NewListItem extends LinearLayout {
	TextView title, where;
	MImageView img;
	RelativeLayout layout;
	String id;

	public NewListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public NewListItem(Context context) {
		super(context);
		init();
	}

	public void init() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.newlistitem, this);
		img = (MImageView) findViewById(R.id.img);
		title = (TextView) findViewById(R.id.title);
		where = (TextView) findViewById(R.id.where);
		layout = (RelativeLayout) findViewById(R.id.layout);
		// 在过程中完成的点击事件，只需把id传进去并在跳转的界面通过getExtra()接收到就可以做出相应的动作了。
		layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(),
						ImageTextWebAct.class);
				intent.putExtra("Sid", id);
				// Only UType differs from the business row, which sends "TreadLead" to the same
				// activity under the same Sid key.
				intent.putExtra("UType", "News");
				getContext().startActivity(intent);

			}
		});

	}

	public void setData(JsonNewsList.News news) {
		this.id = news.id;
		img.setObj(news.imageurl);
		// The title is shown as plain text, while the intro on the next line is parsed as HTML, so
		// tags in it render as styling, not as raw text.
		title.setText(news.title);
		where.setText(Html.fromHtml(news.intro));

	}

}
