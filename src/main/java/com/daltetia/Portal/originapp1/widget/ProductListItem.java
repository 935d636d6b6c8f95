/*
 * Shows one product row with image, title, company name and price, and opens CompProDetailAct when
 * the inner layout is tapped. setData stores the bound product and fills the views. The click
 * handler reads that stored product, so setData must run before the row is tapped, and rebinding a
 * row changes what it opens.
 */
package com.daltetia.Portal.originapp1.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mdx.mobile.widget.MImageView;
import com.daltetia.Portal.originapp1.CompProDetailAct;
import com.daltetia.Portal.originapp1.Json.JsonProductchildlist;
import com.daltetia.Portal.originapp1.utils.HomeProduct;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

public class ProductListItem extends LinearLayout {
	TextView title, cname, price;
	MImageView img;
	LinearLayout layout;
	/**
	 * Set only by setData; the click handler reads its fields when it builds the extra.
	 */
	JsonProductchildlist.Yellow product;

	public ProductListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ProductListItem(Context context) {
		super(context);
		init();
	}

	public void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.productlistitem, this);
		img = (MImageView) findViewById(R.id.img);
		title = (TextView) findViewById(R.id.title);
		cname = (TextView) findViewById(R.id.cname);
		price = (TextView) findViewById(R.id.price);
		// Only this inner layout carries the click listener, not the whole row.
		layout = (LinearLayout) findViewById(R.id.layout);
		// CompProDetailAct reads the "product" extra as a HomeProduct.
		layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), CompProDetailAct.class);
				Bundle bundle = new Bundle();
				// Copies seven fields into a HomeProduct so the whole product goes along as one
				// Serializable extra, including Intro and Remark, which the row never shows.
				bundle.putSerializable("product", new HomeProduct(product.Id, product.Title, product.CName,
						product.Price, product.ImageUrl, product.Intro, product.Remark));
				intent.putExtras(bundle);
				getContext().startActivity(intent);
			}
		});
	}

	public void setData(JsonProductchildlist.Yellow yellow) {
		this.product = yellow;
		img.setObj(yellow.ImageUrl);
		title.setText(yellow.Title);
		cname.setText(yellow.CName);
		// The yuan sign is prefixed to the raw price, e.g. 9800 is shown as ￥9800.
		price.setText("￥" + yellow.Price);
	}

}
