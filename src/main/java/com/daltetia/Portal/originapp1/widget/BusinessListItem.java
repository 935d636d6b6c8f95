/*
 * One row of the business list: it inflates list_business_item, shows a bound entry's title,
 * company name and type icon, and opens ImageTextWebAct for that entry when tapped. setData must
 * run before the row shows real content, and it can be called again to rebind the row to another
 * entry.
 */
package com.daltetia.Portal.originapp1.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltetia.Portal.originapp1.ImageTextWebAct;
import com.daltetia.Portal.originapp1.Json.JsonBusinessList;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

public class BusinessListItem extends LinearLayout {
	TextView title, where;
	ImageView img;
	LinearLayout layout;
	String id;

	public BusinessListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BusinessListItem(Context context) {
		super(context);
		init();
	}

	public void init() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.list_business_item, this);
		// 在过程中完成的点击事件，只需把id传进去并在跳转的界面通过getExtra()接收到就可以做出相应的动作了。
		title = (TextView) findViewById(R.id.ItemTitle);
		where = (TextView) findViewById(R.id.ItemText);
		img=(ImageView)findViewById(R.id.imgitem);
		layout = (LinearLayout) findViewById(R.id.linear);
		// The click reads id at tap time, so it opens whatever entry setData last bound. Before
		// setData it sends a null Sid.
		layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(),
						ImageTextWebAct.class);
				intent.putExtra("Sid", id);
				// Only UType differs from the news row, which sends "News" to the same activity
				// under the same Sid key.
				intent.putExtra("UType", "TreadLead");
				getContext().startActivity(intent);

			}
		});

	}

	public void setData(JsonBusinessList.News news) {
		this.id = news.id;
		Log.v("news.id===", "news.id====" + news.id);
		title.setText(news.title);
		where.setText(news.CName);
		// TypeName must be non-null here. "求购" picks business_icon and "供应" picks supply_icon; any
		// other value leaves the image background unchanged, so a rebound row keeps whatever icon
		// it already had.
		if (news.TypeName.equals("求购")) {
			img.setBackgroundResource(R.drawable.business_icon);
		} else if (news.TypeName.equals("供应")) {
			img.setBackgroundResource(R.drawable.supply_icon);

		}
	}

}
