/*
 * Lists the product categories of the company whose id arrives as "Sid". dataLoad requests
 * "Productlist1" with method GetPType; disposeMessage stores the reply's tickets and builds one
 * map per ticket for a SimpleAdapter that shows "name" in tv_item. Tapping a row opens
 * CompanyProjectAct with that ticket's id as "TypeId2" and its typename as "name". Row positions
 * index tickets directly, so both lists are built in the same order.
 */
package com.daltetia.Portal.originapp1;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.mdx.mobile.activity.MActivity;
import com.mdx.mobile.json.Updateone2json;
import com.mdx.mobile.manage.Updateone;
import com.mdx.mobile.server.Son;
import com.daltetia.Portal.originapp1.Json.JsonProductClassOne;
import com.daltetia.Portal.originapp1.constant.Constant;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CompanyCateAct extends MActivity {
	ListView listview;
	ArrayList<JsonProductClassOne.Ticket> tickets = new ArrayList<JsonProductClassOne.Ticket>();
	ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
	HashMap<String, String> map = null;
	String Sid = "";

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.companycate);
		listview = (ListView) findViewById(R.id.listview);
		Sid = getIntent().getStringExtra("Sid");
		// This dataLoad ignores ids, so calling it with none is enough.
		dataLoad();
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(CompanyCateAct.this, CompanyProjectAct.class);
				// position works as an index into tickets because data was filled from tickets in
				// the same order.
				intent.putExtra("TypeId2", tickets.get(position).id);
				intent.putExtra("name", tickets.get(position).typename);
				startActivity(intent);
			}
		});
	}

	@Override
	public void dataLoad(int... ids) {
		loadData(new Updateone[] { new Updateone2json("Productlist1", new String[][] { { "UType", "Yellow" },
				{ "MHID", Constant.MHID }, { "MemberId", Sid }, { "Method", "GetPType" } }) });

	}

	@Override
	public void disposeMessage(Son son) throws Exception {
		if (son.build != null && son.mgetmethod.equals("Productlist1")) {
			JsonProductClassOne builder = (JsonProductClassOne) son.build;
			// data is never cleared here, so each reply appends its rows to those already present.
			tickets = builder.tickets;
			for (int i = 0; i < tickets.size(); i++) {
				map = new HashMap<String, String>();
				map.put("id", tickets.get(i).id);
				map.put("name", tickets.get(i).typename);
				data.add(map);
			}
			listview.setAdapter(new SimpleAdapter(getApplication(), data, R.layout.class1_layout,
					new String[] { "name" }, new int[] { R.id.tv_item }));
		}
	}
}
