/*
 * Takes an order for the product whose id arrives as "ProductID". save checks that the quantity
 * text is 1 to 20 characters long and sends the Buy call on a new thread. The result is posted to
 * handler, which runs on the main thread. On success it shows a toast, hides the keyboard and
 * closes with RESULT_OK; on failure it only shows a toast.
 */
package com.daltetia.Portal.originapp1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.daltetia.Portal.originapp1.common.GetFunctions;
import com.daltetia.Portal.originapp1.view.MyListView;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

public class CompanyOrderAct extends Activity implements View.OnClickListener {

	Context context;
	MyListView listView;
	private TextView mNoData;

	GetFunctions getFunction;
	private Toast toast;
	private EditText order_num, order_remark;
	String ProductID;

	/**
	 * The handler is built on the main thread, so the toast, keyboard and finish calls run there
	 * and not on the worker thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				showTextToast(context, "购买成功");
				((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
				Intent i = new Intent();
				setResult(Activity.RESULT_OK, i);
				finish();
				overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out);
			} else if (msg.what == 2) {
				showTextToast(context, "购买失败");
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_order);
		context = this;
		getFunction = new GetFunctions();
		ProductID = getIntent().getStringExtra("ProductID");
		order_num = (EditText) findViewById(R.id.order_num);
		order_remark = (EditText) findViewById(R.id.order_remark);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.no_data:
			mNoData.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	public void save(View v) {
		// The check counts characters, not the quantity: "5" has length 1 and passes, an empty
		// field fails, and a 21-digit entry is refused.
		if (order_num.length() > 0 && order_num.length() <= 20) {
			// The order is sent off the main thread; the handler gets 1 if it was taken, else 2.
			new Thread() {
				public void run() {
					boolean bought = getFunction.Buy("Product", "Buy", ProductID, order_num.getText().toString(),
							order_remark.getText().toString());

					handler.sendEmptyMessage(bought ? 1 : 2);
				}
			}.start();
		} else
			showTextToast(context, "购买数量请控制在1~20位");
	}

	// 返回
	public void home_back(View v) {
		Intent i = new Intent();
		setResult(Activity.RESULT_OK, i);
		finish();
		overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out);
	}

	/**
	 * One Toast is reused, so a later message replaces the text of the one on screen.
	 */
	private void showTextToast(Context context, String msg) {
		if (toast == null) {
			toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
		}

		toast.show();
	}
}
