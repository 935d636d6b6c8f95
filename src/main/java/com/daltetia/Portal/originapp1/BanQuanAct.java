/*
 * Shows a text and an image handed over in the "info" and "imgurl" extras. Each extra is applied
 * only when it is present, so a missing one keeps the layout's default. The back icon just
 * finishes the screen.
 */
package com.daltetia.Portal.originapp1;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mdx.mobile.activity.MActivity;
import com.mdx.mobile.widget.MImageView;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

public class BanQuanAct extends MActivity {

	TextView text;
	MImageView img;
	ImageView back;

	@Override
	protected void create(Bundle arg0) {
		setContentView(R.layout.banquan);
		img = (MImageView) findViewById(R.id.img);
		text = (TextView) findViewById(R.id.text);
		back = (ImageView) findViewById(R.id.back);
		if (getIntent().getStringExtra("info") != null) {
			text.setText(getIntent().getStringExtra("info"));
		}
		if (getIntent().getStringExtra("imgurl") != null) {
			img.setObj(getIntent().getStringExtra("imgurl"));
		}
		// Closes the screen without setting a result.
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
