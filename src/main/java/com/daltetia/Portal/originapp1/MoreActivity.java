/*
 * Builds a three-entry grid: the title and drawable id at each index are paired into a map under
 * "title" and "pic", and the list of maps is handed to MyGridAdapter.
 */
package com.daltetia.Portal.originapp1;

import android.os.Bundle;
import android.widget.GridView;

import com.mdx.mobile.activity.MActivity;
import com.daltetia.Portal.originapp1.adapter.MyGridAdapter;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 九宫格.
 */
public class MoreActivity extends MActivity {
	/**
	 * 九宫格控件。
	 */
	GridView gridview;
	String[] titles = {"搜索","设置","关于"};
	/**
	 * The loop indexes pics by the positions of titles, so both arrays must keep the same length
	 * and order.
	 */
	int[] pics = {R.drawable.home_8,R.drawable.home_11,R.drawable.home_12};
	List<HashMap<String, Object>> datas = new ArrayList<HashMap<String, Object>>();
	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.moer);
		gridview = (GridView)findViewById(R.id.gridview);//获得gridview对象
		//将图标名称和图片id放入列表中 
		for(int i = 0; i < titles.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("title", titles[i]);
			map.put("pic", pics[i]);
			datas.add(map);//添加数据
			
		}
		gridview.setAdapter(new MyGridAdapter(MoreActivity.this, datas));
	}

}
