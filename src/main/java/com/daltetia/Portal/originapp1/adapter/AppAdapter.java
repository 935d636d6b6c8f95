/*
 * Shows one page of a home-screen icon grid and starts a screen when an icon is tapped. The
 * constructor copies the slice of the full list that belongs to the given page, and the
 * BaseAdapter methods serve that slice. getView binds each ChannelInfoBean's icon and name and
 * attaches a click listener that picks the target screen by the icon's drawable ID. The
 * DatabaseHandler is consulted only for the user icon, to choose between the user screen and
 * sign-in.
 */
package com.daltetia.Portal.originapp1.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.daltetia.Portal.originapp1.HomeBusinessActivity;
import com.daltetia.Portal.originapp1.HomeCompanyActivity;
import com.daltetia.Portal.originapp1.HomeExhibitionActivity;
import com.daltetia.Portal.originapp1.HomeMoreActivity;
import com.daltetia.Portal.originapp1.HomeProductActivity;
import com.daltetia.Portal.originapp1.HomeRecruit1Activity;
import com.daltetia.Portal.originapp1.HomeSearchActivity;
import com.daltetia.Portal.originapp1.HomeSettingActivity;
import com.daltetia.Portal.originapp1.HomeUserActivity;
import com.daltetia.Portal.originapp1.IndustryNewAct;
import com.daltetia.Portal.originapp1.SignInActivity;
import com.daltetia.Portal.originapp1.database.DatabaseHandler;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用程序适配器
 */
public class AppAdapter extends BaseAdapter {
	
	/**
	 * Number of icons per page; changing it changes which entries each page index receives.
	 */
	public static final int APP_PAGE_SIZE = 6;
	// 上下文对象
	private Context mContext;
	// 保存当前页应用程序信息的集合
	private List<ChannelInfoBean> mList;
	/**
	 * Used only by the click on R.drawable.home_9, to check login state.
	 */
	private DatabaseHandler db;
	public AppAdapter(Context context, List<ChannelInfoBean> list, int page) {
		mContext = context;
		db=new DatabaseHandler(context);
		mList = new ArrayList<ChannelInfoBean>();

		// Copies indices from page*6 up to but excluding (page+1)*6, stopping at the end of the
		// list. With 10 entries, page 0 gets 0–5, page 1 gets 6–9 (4 icons), and page 2 gets none.
		for (int i = page * APP_PAGE_SIZE; i < list.size()
				&& i < (page + 1) * APP_PAGE_SIZE; i++) {
			mList.add(list.get(i));
		}
	}
	/**
	 * 获取条目的个数
	 */
	@Override
	public int getCount() {
		return mList.size();
	}
	/**
	 * 获取指定位置的条目
	 */
	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}
	/**
	 * 获取指定条目的id
	 */
	@Override
	public long getItemId(int position) {
		// The ID is the index within this page, not within the full list.
		return position;
	}
	/**
	 * 获取每一个条目对应的视图信息
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A recycled view already has the app_item layout, so only a null convertView is inflated.
		// The icon, name and listener are still reset below on every call.
		if (view == null) {
			LayoutInflater inflate = LayoutInflater.from(mContext);
			// 加载布局文件
			view = inflate.inflate(R.layout.app_item, parent, false);
		}
		// 获得应用程序名称和图标
		Button ivAppIcon = (Button) view.findViewById(R.id.ivAppIcon);
		TextView tvAppName = (TextView) view.findViewById(R.id.tvAppName);
		// 设置按钮的图片为应用程序的图标 
		ivAppIcon.setBackgroundResource(mList.get(position).getIconID());
		// 为按钮设置名字
		tvAppName.setText(mList.get(position).getName());

		// The listener reads mList.get(position) at click time through the captured final
		// position, and it dispatches on the icon resource ID. Two entries that share an icon open
		// the same screen, and an icon that matches no case does nothing.
		ivAppIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (mList.get(position).getIconID()) {
				case R.drawable.home_1:
					Intent home_1 = new Intent(mContext, IndustryNewAct.class);
					mContext.startActivity(home_1);
					break;
				case R.drawable.home_2:
					Intent home_2 = new Intent(mContext,HomeCompanyActivity.class);
					mContext.startActivity(home_2);
					break;
				case R.drawable.home_3:
					Intent home_3 = new Intent(mContext,HomeBusinessActivity.class);
					mContext.startActivity(home_3);
					break;
				case R.drawable.home_4:
					Intent home_4 = new Intent(mContext,HomeExhibitionActivity.class);
					mContext.startActivity(home_4);
					break;
				case R.drawable.home_6:
					Intent home_6 = new Intent(mContext,HomeProductActivity.class);
					mContext.startActivity(home_6);
					break;
				case R.drawable.home_7:
					Intent home_7 = new Intent(mContext,HomeRecruit1Activity.class);
					mContext.startActivity(home_7);
					break;
				case R.drawable.home_8:
					Intent home_8 = new Intent(mContext,HomeSearchActivity.class);
					mContext.startActivity(home_8);
					break;
				case R.drawable.home_9:
					// If the user is not logged in, a short toast asks them to log in first, and
					// SignInActivity is started instead of HomeUserActivity.
					if(db.isLogin()){
						Intent home_9 = new Intent(mContext,HomeUserActivity.class);
						mContext.startActivity(home_9);
					}else{
						Toast.makeText(mContext, "你还没登录呢，请先登录！", Toast.LENGTH_SHORT).show();
						Intent login = new Intent(mContext,SignInActivity.class);
						mContext.startActivity(login);
					}
					
					break;
				case R.drawable.home_11:
					Intent home_11 = new Intent(mContext,HomeSettingActivity.class);
					mContext.startActivity(home_11);
					break;
				case R.drawable.home_12:
					Intent home_12 = new Intent(mContext,HomeMoreActivity.class);
					mContext.startActivity(home_12);
					break;
				
				}
			}
		});
		
		return view;
	}

}
