/*
 * Shows a second-level list of product types and opens a detail screen for the tapped one. create
 * wires the views and requests the "Productlist2" call through loadData, and the framework later
 * hands the reply to disposeMessage. disposeMessage turns each ticket into a row map in data and
 * binds data to the list. The click listener reads the same data list by position, so rows must
 * stay in ticket order.
 */
package com.daltetia.Portal.originapp1;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.mdx.mobile.activity.MActivity;
import com.mdx.mobile.json.Updateone2json;
import com.mdx.mobile.manage.Updateone;
import com.mdx.mobile.server.Son;
import com.daltetia.Portal.originapp1.Json.JsonProductClassTwo;
import com.daltetia.Portal.originapp1.constant.Constant;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SecondClassAct extends MActivity {

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.secondclass);
		listview = (ListView) findViewById(R.id.listview);
		firstid = getIntent().getStringExtra("firstid");
		
		back = (ImageView) findViewById(R.id.img_top_home);
		title = (TextView) findViewById(R.id.title);
		title.setText(getIntent().getStringExtra("firstname"));
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}

		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent in = new Intent(SecondClassAct.this,
						ProductDetailAct.class);
				// position indexes data directly, which works because the adapter is built over
				// that same list; "id2" and "name2" are the keys set in disposeMessage.
				in.putExtra("TypeId2", data.get(position).get("id2"));
				in.putExtra("title", data.get(position).get("name2"));
				startActivity(in);

			}
		});
		dataLoad();
	}

	ArrayList<JsonProductClassTwo.Ticket> tickets = new ArrayList<JsonProductClassTwo.Ticket>();
	ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
	HashMap<String, String> map = null;
	ImageView back;
	TextView title;
	ListView listview;
	String firstid = "";

	@Override
	public void dataLoad(int[] types) {
		loadData(new Updateone[] { new Updateone2json(
				"Productlist2",
				new String[][] { { "UType", "Product" },
						{ "MHID", Constant.MHID },
						{ "Method", "GetPType1" } }) });
	}

	@Override
	public void disposeMessage(Son son) throws Exception {
		// Only replies tagged with the "Productlist2" key used in dataLoad and carrying a parsed
		// result are handled; any other reply passes without effect.
		if (son.build != null && son.mgetmethod.equals("Productlist2")) {
			final JsonProductClassTwo builder = (JsonProductClassTwo) son.build;
			tickets = builder.tickets;
			for (int i = 0; i < tickets.size(); i++) {
				map = new HashMap<String, String>();
				map.put("id2", tickets.get(i).id2);
				map.put("name2", tickets.get(i).typename2);
				data.add(map);
			}
			// Only "name2" is shown, in the tv_item view of each row; "id2" stays in the row map
			// for the click handler.
			listview.setAdapter(new SimpleAdapter(this.getApplication(), data,
					R.layout.class1_layout, new String[] { "name2" },
					new int[] { R.id.tv_item }));
		}
	}
}
