/*
 * Adds no behaviour: both constructors pass straight through to YellowListItem, whose init
 * inflates and wires the row.
 */
package com.daltetia.Portal.originapp1.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 订阅的企业：与企业列表的一行相同（logo、名称、地址，点击进入企业页面）。
 */
public class SubscribeListItem extends YellowListItem {

	public SubscribeListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SubscribeListItem(Context context) {
		super(context);
	}
}
