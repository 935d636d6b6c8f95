/*
 * Shows a loading dialog with a spinning image and a tip text. The constructor wires the views and
 * starts the animation, and onStart restarts it each time the dialog starts.
 */
package com.daltetia.Portal.originapp1.view;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mdx.mobile.dialogs.Loading;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

/**
 * 对话框
 * 
 */
public class DefaultDialog extends Dialog implements Loading {


	ImageView loadingImage;
	Animation loadingAnimation;

	public DefaultDialog(Context context) {
		super(context, R.style.loading_dialog);
		// 此处可以设置dialog显示的view,也可以通过setContentView(int id)来设置
		setContentView(R.layout.loading_dialog);
		LinearLayout layout = (LinearLayout) findViewById(R.id.dialog_view);
		loadingImage=(ImageView)findViewById(R.id.img);
		tipTextView = (TextView) findViewById(R.id.tipTextView);// 提示文字
		loadingAnimation = AnimationUtils.loadAnimation(context,
				R.anim.loading_animation);
		// void startAnimation (Animation  anim)：为当前的View播放指定动画，
		loadingImage.startAnimation(loadingAnimation);
		// Re-sets the content view to the root of the layout inflated above, so that it is laid
		// out filling the dialog window in both directions.
		setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every show, so the spin restarts after the dialog has been dismissed and shown
		// again.
		loadingImage.startAnimation(loadingAnimation);

	}

	private TextView tipTextView;

	public void setText(String strTip) {
		tipTextView.setText(strTip);
	}

	/**
	 * Sets the text as setText does but returns this, so calls can be chained.
	 */
	public DefaultDialog setMessage(CharSequence message) {
		tipTextView.setText(message);
		return this;
	}

}
