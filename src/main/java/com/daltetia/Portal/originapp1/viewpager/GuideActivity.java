package com.daltetia.Portal.originapp1.viewpager;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

/**
 * 引导页：点击或左滑翻到下一页，右滑回上一页；最后一页之后关闭。
 */
public class GuideActivity extends Activity {
	ViewFlipper flipper;
	GestureDetector detector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);
		flipper = (ViewFlipper) findViewById(R.id.guide_flipper);
		detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				next();
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				if (vx < 0) {
					next();
				} else if (flipper.getDisplayedChild() > 0) {
					flipper.showPrevious();
				}
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
	}

	private void next() {
		if (flipper.getDisplayedChild() < flipper.getChildCount() - 1) {
			flipper.showNext();
		} else {
			finish();
		}
	}
}
