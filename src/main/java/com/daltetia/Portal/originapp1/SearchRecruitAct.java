/*
 * Search form for recruitment entries: the button sends the typed keyword with Method "Recruit" to
 * SearchRecruitResultAct1, and main_back closes the screen with RESULT_OK and the zoom-right
 * transition.
 */
package com.daltetia.Portal.originapp1;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

public class SearchRecruitAct extends ActivityGroup implements View.OnClickListener {
	private EditText search;
	private Button search_btn;

	private int window_width;
	private LinearLayout layout_top;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_recruit);
		// window_width must be read before initViews, which sizes the top bar with it.
		window_width = getWindowManager().getDefaultDisplay().getWidth();
		initViews();
	}

	private void initViews() {
		layout_top = (LinearLayout) findViewById(R.id.layout_top);
		// The top bar is forced to the screen width.
		layout_top
				.setLayoutParams(new LinearLayout.LayoutParams(window_width, LinearLayout.LayoutParams.FILL_PARENT));
		search = (EditText) findViewById(R.id.search);
		search_btn = (Button) findViewById(R.id.search_btn);
		search_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_btn:
			// No SearchType extra is set here; the result screen reads only Method and Keyword.
			// The text is sent as typed, so an empty field sends an empty keyword.
			Intent intent = new Intent(SearchRecruitAct.this,
					SearchRecruitResultAct1.class);
			Bundle bundle = new Bundle();
			intent.putExtra("Method", "Recruit");
			intent.putExtra("Keyword", search.getText().toString());
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		}
	}

	public void main_back(View v) {
		Intent i = new Intent();
		setResult(RESULT_OK, i);
		finish();
		overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out);
	}
}
