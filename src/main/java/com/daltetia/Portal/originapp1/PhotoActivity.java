package com.daltetia.Portal.originapp1;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;

import com.mdx.mobile.widget.MImageView;

/**
 * 说明：全屏显示文章中点击的图片（extra "imageURL"）
 */
public class PhotoActivity extends Activity {
	MImageView img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		img = new MImageView(this, null);
		img.setBackgroundColor(Color.BLACK);
		setContentView(img);
		img.setObj(getIntent().getStringExtra("imageURL"));
	}
}
