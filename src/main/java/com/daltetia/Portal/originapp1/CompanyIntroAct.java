/*
 * Shows the company introduction passed as the "introduction" extra in a TextView that scrolls on
 * its own; home_back closes with RESULT_OK and a zoom animation.
 */
package com.daltetia.Portal.originapp1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

public class CompanyIntroAct extends Activity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_con_intro);
		initViews();
	}

	private void initViews() {
		TextView intro = (TextView) findViewById(R.id.company_introduction);
		// ScrollingMovementMethod lets the TextView scroll long text without a ScrollView around
		// it.
		intro.setMovementMethod(ScrollingMovementMethod.getInstance());
		intro.setText(getIntent().getStringExtra("introduction"));
	}

	/**
	 * No view ids are handled, so any click falls to default and does nothing.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	// 返回
	public void home_back(View v) {
		Intent i = new Intent();
		setResult(Activity.RESULT_OK, i);
		finish();
		overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out);
	}
}
