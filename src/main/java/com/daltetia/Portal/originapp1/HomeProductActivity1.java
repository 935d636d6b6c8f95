/*
 * Shows first-level product categories in a plain list and opens SecondClassAct for the one
 * tapped. dataLoad sends a request tagged Productlist1 through the MActivity loader. The reply
 * arrives in disposeMessage, which turns it into id/name maps for a SimpleAdapter.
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
import com.mdx.mobile.server.Son;
import com.daltetia.Portal.originapp1.Json.JsonProductClassOne;
import com.daltetia.Portal.originapp1.constant.Constant;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeProductActivity1 extends MActivity {
	ListView listview;
	ArrayList<JsonProductClassOne.Ticket> tickets = new ArrayList<JsonProductClassOne.Ticket>();
	ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
	HashMap<String, String> map = null;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.firstclass);
		listview = (ListView) findViewById(R.id.listview);
		dataLoad();

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent in=new Intent(HomeProductActivity1.this,SecondClassAct.class);
				// Positions in data match list rows because disposeMessage appends one map per
				// ticket in order and the adapter shows data unchanged.
				in.putExtra("firstid",  data.get(position).get("id")); 
				in.putExtra("firstname",  data.get(position).get("name"));
				startActivity(in);
			}
		});

	}

	@Override
	public void dataLoad(int... types) {
		// disposeMessage matches the tag Productlist1 to recognise this reply; the three pairs are
		// the request parameters.
		loadData(new Updateone2json("Productlist1",
				new String[][] { { "UType", "Product" },
						{ "MHID", Constant.MHID }, { "Method", "GetPType1" } }));

	}

	@Override
	public void disposeMessage(Son son) throws Exception {
		// A reply with no build object, or with any other method tag, is ignored.
		if (son.build != null) {
			if (son.mgetmethod.equals("Productlist1")) {
				JsonProductClassOne builder = (JsonProductClassOne) son.build;
				tickets = builder.tickets;
				for (int i = 0; i < tickets.size(); i++) {
					map = new HashMap<String, String>();
					map.put("id", tickets.get(i).id);
					map.put("name", tickets.get(i).typename);
					// Maps are appended to data, which is never cleared here, so each reply that
					// is handled adds its rows after the existing ones.
					data.add(map);
				}
				// Only the name key is shown, in tv_item; the id stays in the map for the click
				// handler.
				listview.setAdapter(new SimpleAdapter(getApplication(), data,
						R.layout.class1_layout, new String[] { "name" },
						new int[] { R.id.tv_item }));

			}
		}
	}

}
