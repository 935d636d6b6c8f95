package com.daltetia.Portal.originapp1;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

/** 企业位置：名称、地址和经纬度 */
public class MapAct extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map);
		TextView name = (TextView) findViewById(R.id.map_name);
		TextView address = (TextView) findViewById(R.id.map_address);
		TextView jingweidu = (TextView) findViewById(R.id.map_jingweidu);
		name.setText(getIntent().getStringExtra("name"));
		address.setText(address.getText() + getIntent().getStringExtra("address"));
		jingweidu.setText(jingweidu.getText() + getIntent().getStringExtra("jingweidu"));
	}

	// 返回
	public void home_back(View v) {
		finish();
		overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out);
	}
}
