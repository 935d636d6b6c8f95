/*
 * One cell of a launcher grid: a button icon over a label. setData fills both from a map and
 * stores the title, and a tap on the button compares that title with fixed labels to choose the
 * screen to open. Each instance opens its own DatabaseHandler, which is used only to check the
 * login state for the personal-center label.
 */
package com.daltetia.Portal.originapp1.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltetia.Portal.originapp1.HomeExhibition1Activity;
import com.daltetia.Portal.originapp1.HomeMoreActivity;
import com.daltetia.Portal.originapp1.HomeRecruit1Activity;
import com.daltetia.Portal.originapp1.HomeSearchActivity;
import com.daltetia.Portal.originapp1.HomeSettingActivity;
import com.daltetia.Portal.originapp1.HomeUserActivity;
import com.daltetia.Portal.originapp1.PictrueCollectAct;
import com.daltetia.Portal.originapp1.SignInActivity;
import com.daltetia.Portal.originapp1.database.DatabaseHandler;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

import java.util.HashMap;

public class GridViewItem extends LinearLayout {
	TextView text;
	Button iconbtn;
	private DatabaseHandler db;
	String txt;

	public GridViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		db = new DatabaseHandler(context);
		init();
	}

	public GridViewItem(Context context) {
		super(context);
		db = new DatabaseHandler(context);
		init();
	}

	public void init() {
		View v = LayoutInflater.from(getContext()).inflate(R.layout.app_item,
				this);
		iconbtn = (Button) v.findViewById(R.id.ivAppIcon);
		text = (TextView) v.findViewById(R.id.tvAppName);

		iconbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent();
				// Dispatch uses exact string equality on the stored title, so titles passed to
				// setData must match these labels character for character or the tap opens
				// nothing; txt stays null until setData runs.
				if (txt.equals("展会信息")) {
					in.setClass(getContext(), HomeExhibition1Activity.class);
					getContext().startActivity(in);
				} else if (txt.equals("图集")) {
					in.setClass(getContext(), PictrueCollectAct.class);
					getContext().startActivity(in);
				} else if (txt.equals("企业招聘")) {
					in.setClass(getContext(), HomeRecruit1Activity.class);
					getContext().startActivity(in);
				} else if (txt.equals("搜索")) {
					in.setClass(getContext(), HomeSearchActivity.class);
					getContext().startActivity(in);
				} else if (txt.equals("个人中心")) {

					// The personal-center cell goes to HomeUserActivity only when the database
					// reports a login; otherwise it shows a short toast asking the user to log in
					// and opens SignInActivity instead.
					if (db.isLogin()) {
						Intent home_9 = new Intent(getContext(),
								HomeUserActivity.class);
						getContext().startActivity(home_9);
					} else {
						Toast.makeText(getContext(), "你还没登录呢，请先登录！",
								Toast.LENGTH_SHORT).show();
						Intent login = new Intent(getContext(),
								SignInActivity.class);
						getContext().startActivity(login);

					}

				} else if (txt.equals("消息")) {

				} else if (txt.equals("设置")) {
					in.setClass(getContext(), HomeSettingActivity.class);
					getContext().startActivity(in);
				} else if (txt.equals("关于")) {
					in.setClass(getContext(), HomeMoreActivity.class);
					getContext().startActivity(in);
				}
			}
		});

	}

	/**
	 * The map needs "pic" as an Integer drawable id and "title" as a CharSequence. A missing "pic"
	 * fails on unboxing, and a missing "title" fails on toString.
	 */
	public void setData(HashMap<String, Object> map) {
		iconbtn.setBackgroundResource((Integer) map.get("pic"));
		text.setText((CharSequence) map.get("title"));
		txt = map.get("title").toString();
	}

}
