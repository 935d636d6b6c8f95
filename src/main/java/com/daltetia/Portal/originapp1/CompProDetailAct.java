/*
 * Shows one product passed in as the Serializable "product" extra. Its title, price, intro and
 * remark are appended to the layout's existing label texts, and intro is run through
 * Html.fromHtml. order opens CompanyOrderAct with the product id when logged in, and
 * SignInActivity otherwise.
 */
package com.daltetia.Portal.originapp1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.mdx.mobile.widget.MImageView;
import com.daltetia.Portal.originapp1.database.DatabaseHandler;
import com.daltetia.Portal.originapp1.utils.HomeProduct;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

public class CompProDetailAct extends Activity {
	private TextView comp_pro_intro, comp_pro_price, comp_pro_remark, company_cate;
	private MImageView pro_image;

	private int window_width;

	private HomeProduct product;
	String title = "";

	private TextView mNoData;
	DatabaseHandler db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comp_pro_detail);
		window_width = getWindowManager().getDefaultDisplay().getWidth();
		db = new DatabaseHandler(getApplicationContext());
		initViews();
	}

	private void initViews() {
		// When the extra is missing, product is null and every view keeps only its layout text.
		product = (HomeProduct) getIntent().getSerializableExtra("product");
		pro_image = (MImageView) findViewById(R.id.pro_image);

		company_cate = (TextView) findViewById(R.id.company_cate);
		comp_pro_price = (TextView) findViewById(R.id.comp_pro_price);
		comp_pro_intro = (TextView) findViewById(R.id.comp_pro_intro);
		comp_pro_remark = (TextView) findViewById(R.id.comp_pro_remark);
		if (product != null) {
			// The image is only requested when there is a URL; otherwise the view keeps its layout
			// image.
			if (product.getImageUrl() != null)
				pro_image.setObj(product.getImageUrl());
			company_cate.setText(company_cate.getText() + product.getTitle());
			comp_pro_price.setText(comp_pro_price.getText() + product.getPrice());
			// The label and intro are joined before HTML parsing, so markup inside intro is
			// rendered and not shown as tags.
			comp_pro_intro.setText(Html.fromHtml(comp_pro_intro.getText() + product.getIntro()));
			comp_pro_remark.setText(comp_pro_remark.getText() + product.getRemark());
		}
	}

	// 返回
	public void home_back(View v) {
		Intent i = new Intent();
		setResult(Activity.RESULT_OK, i);
		finish();
		overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out);
	}

	// 购买
	public void order(View v) {
		if (db.isLogin()) {
			Intent intent = new Intent(this, CompanyOrderAct.class);
			intent.putExtra("ProductID", product.getId());
			startActivity(intent);
		} else {
			Toast.makeText(this, "你还没登录呢，请先登录！", Toast.LENGTH_SHORT).show();
			Intent login = new Intent(this, SignInActivity.class);
			startActivity(login);
		}
	}

	ViewSwitcher viewSwitcher;

	public static class ViewHolder {
		TextView tv_title;
		TextView tv_date;

		ImageView tv_image;
	}
}
