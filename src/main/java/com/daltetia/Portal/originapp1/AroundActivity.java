/*
 * Screen with three selector rows that fill in their own text views. The first two rows open a
 * list dialog and copy the picked entry into dialog_text01 or dialog_text02. The third row flips
 * dialog_text03 between the comp_map and comp_list string resources. home_back closes the screen
 * with RESULT_OK and a zoom-right transition.
 */
package com.daltetia.Portal.originapp1;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

public class AroundActivity extends Activity implements View.OnClickListener {
	/**
	 * One label per selector row, bound in initViews and rewritten by dialog.
	 */
	private TextView dialog_text01, dialog_text02, dialog_text03;

	/**
	 * Shared by both list dialogs. The item listener reads it when an item is tapped, so it holds
	 * the array of the dialog opened last.
	 */
	private String[] items = null;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
			} else if (msg.what == 2) {

			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_around);
		initViews();
	}

	private void initViews() {
		dialog_text01 = (TextView) findViewById(R.id.dialog_text01);
		dialog_text02 = (TextView) findViewById(R.id.dialog_text02);
		dialog_text03 = (TextView) findViewById(R.id.dialog_text03);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_select03:
			break;
		}
	}

	/**
	 * Returns an empty Intent with RESULT_OK. The transition is applied right after finish so that
	 * it is used for this exit.
	 */
	void home_back(View view) {
		Intent intent = new Intent();
		setResult(RESULT_OK, intent);
		finish();
		overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out);
	}

	/**
	 * Chooses the action by the id of the tapped row view.
	 */
	public void dialog(View view) {
		switch (view.getId()) {
		case R.id.layout_select01:
			items = new String[] { "附近50公里", "附近100公里", "附近200公里", "附近300公里" };
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("请选择");
			builder.setItems(items, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

					// which indexes the array shown, so which 2 writes the third entry.
					dialog_text01.setText(items[which]);
				}
			});
			// Cancel only closes the dialog and leaves the label unchanged.
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {

						}
					});
			builder.create().show();
			break;

		case R.id.layout_select02:
			items = new String[] { "全部", "中型养殖", "大型养殖", "小型养殖" };
			AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
			builder2.setTitle("请选择");
			builder2.setItems(items, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

					dialog_text02.setText(items[which]);
				}
			});
			builder2.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {

						}
					});
			builder2.create().show();
			break;
		case R.id.layout_select03:
			// Toggles between the two resource strings. Text matching neither resource is left as
			// it is.
			if (dialog_text03.getText().equals(getString(R.string.comp_map))) {
				dialog_text03.setText(getString(R.string.comp_list));
			} else if (dialog_text03.getText()
					.equals(getString(R.string.comp_list))) {
				dialog_text03.setText(getString(R.string.comp_map));
			}
			break;
		}

	}

}
