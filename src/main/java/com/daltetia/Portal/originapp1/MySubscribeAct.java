/*
 * Lists the user's subscriptions. Every load goes through dataLoad(0), which sends a GetSubscribe
 * request with the login constants; it runs on create, on pull-to-refresh, and when disposeMsg
 * gets result code 0. disposeMessage builds a SubscribeListAdapter from the reply's yellowlist and
 * ends the pull-refresh state.
 */
package com.daltetia.Portal.originapp1;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.mdx.mobile.activity.MActivity;
import com.mdx.mobile.json.Updateone2json;
import com.mdx.mobile.server.Son;
import com.mdx.mobile.widget.PageListView;
import com.mdx.mobile.widget.PullReloadView;
import com.daltetia.Portal.originapp1.Json.JsonYellowList;
import com.daltetia.Portal.originapp1.adapter.SubscribeListAdapter;
import com.daltetia.Portal.originapp1.common.GetFunctions;
import com.daltetia.Portal.originapp1.constant.Constant;
import com.daltetia.Portal.originapp1.utils.Collect;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

import java.util.List;

public class MySubscribeAct extends MActivity{

	private LinearLayout layout_left;
	private PageListView listView;
	private PullReloadView prv;
	GetFunctions getFunction;
	String UType;
	 ViewSwitcher viewSwitcher;
	 Toast toast;
	 String right_tag;
	 private List<Collect> list = null;
	 
	    @Override
	  	protected void create(Bundle savedInstanceState) {
	  		setContentView(R.layout.my_subscribe);
	      	getFunction = new GetFunctions();
		    setId("MySubscribeAct");
		    initViews();
		    // Pulling the list down reloads it through the same request as the first load.
		    prv.setOnRefreshListener(new PullReloadView.OnRefreshListener() {
				@Override
				public void onRefresh() {
					dataLoad(0);
				}
			});
		    dataLoad(0);
		}
		    
	    @Override
		public void disposeMsg(int resultCode, Object resultMessage) {
			super.disposeMsg(resultCode, resultMessage);
			// Result code 0 triggers a fresh load, so a message with that code refreshes the list.
			if (0 == resultCode) {
				dataLoad(0);
			}
		}
		 
		 private void initViews() {
		        layout_left = (LinearLayout) findViewById(R.id.layout_left);
		        viewSwitcher = (ViewSwitcher) findViewById(R.id.viewswitcher_tab_topic);
		        listView = (PageListView) findViewById(R.defaults.list);
		        prv = (PullReloadView) findViewById(R.defaults.pullReloadView);
		}

      @Override
      public void dataLoad(int... id) {
  		switch (id[0]) {
  		case 0:
  			loadData(new Updateone2json("GetSubscribe",new String[][]{{"UType",
    				"Center"}, {"MHID", Constant.MHID},
    				{"Method", "GetSubscribe"},  {"LoginId", Constant.LoginId},{"UserName", Constant.UserName},
    				{"UserPass", Constant.UserPass}}));   
  			break;
  		}
  	}
  	
  	@Override
  	public void disposeMessage(Son s) throws Exception {
  		if ((s.build != null)&& s.mgetmethod.equals("GetSubscribe")) {
  				// Detaches the old adapter before attaching one built from the new reply, so the
  				// list shows only the latest results.
  				listView.setAdapter(null);			
				JsonYellowList builder = (JsonYellowList) s.build;
			    SubscribeListAdapter adapter = new SubscribeListAdapter(this, builder.yellowlist);
				listView.setAdapter(adapter);
				
  		}
  		// Sits outside the if, so the pull indicator stops even when the reply is for another
  		// method or has no build.
  		prv.refreshComplete();
	}
  	
  	/**
   	 * 打印toast提示
   	 * 
   	 * @param context
   	 * @param msg
   	 */
   	  private void showTextToast(Context context, String msg) {
   	        // Reuses one Toast so a new message replaces the current text instead of queueing.
   	        if (toast == null) {
   	            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
   	        } else {
   	            toast.setText(msg);
   	        }
   	        toast.show();
   	    }
   	  
		public void home_back(View button) {
			Intent i = new Intent();
			// Returns RESULT_OK and plays the zoom transition, which has to be set right after
			// finish to apply to this exit.
			setResult(RESULT_OK, i);
			finish();
			overridePendingTransition(R.anim.zoom_right_in,
					R.anim.zoom_right_out);
		}
 }
