package com.daltetia.Portal.originapp1.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * 广告轮播：一次显示适配器的一页，左右拖动换页，可自动翻页，底部画出页码小圆点。
 */
public class DragChangeViewDefault extends FrameLayout {
	private static final int DELAY = 4000;
	private Adapter adapter;
	private int current, radius, currIcon, noCurrIcon, moveIcon;
	private boolean autoMove, moving;
	private float downX;
	private final int slop;
	private final Runnable next = new Runnable() {
		public void run() {
			show(current + 1);
		}
	};

	public DragChangeViewDefault(Context context, AttributeSet attrs) {
		super(context, attrs);
		slop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		show(0);
	}

	public void setAutoMove(boolean autoMove) {
		this.autoMove = autoMove;
	}

	public void setCurrIcon(int currIcon) {
		this.currIcon = currIcon;
	}

	public void setNoCurrIcon(int noCurrIcon) {
		this.noCurrIcon = noCurrIcon;
	}

	public void setMoveIcon(int moveIcon) {
		this.moveIcon = moveIcon;
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}

	private int count() {
		return adapter == null ? 0 : adapter.getCount();
	}

	private void show(int position) {
		removeCallbacks(next);
		removeAllViews();
		int n = count();
		if (n == 0)
			return;
		current = (position % n + n) % n;
		addView(adapter.getView(current, null, this));
		if (autoMove && n > 1)
			postDelayed(next, DELAY);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN)
			downX = ev.getX();
		return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > slop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		View page = getChildAt(0);
		float dx = ev.getX() - downX;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			removeCallbacks(next);
			break;
		case MotionEvent.ACTION_MOVE:
			moving = true;
			if (page != null)
				page.setTranslationX(dx);
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			moving = false;
			if (Math.abs(dx) > getWidth() / 4)
				show(dx < 0 ? current + 1 : current - 1);
			else
				show(current);
			break;
		}
		return true;
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(next);
		super.onDetachedFromWindow();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int n = count();
		int d = radius * 2, gap = radius;
		int x = (getWidth() - n * d - (n - 1) * gap) / 2, y = getHeight() - d - radius * 2;
		for (int i = 0; i < n; i++) {
			int res = i != current ? noCurrIcon : moving ? moveIcon : currIcon;
			if (res != 0) {
				Drawable dot = getResources().getDrawable(res);
				dot.setBounds(x, y, x + d, y + d);
				dot.draw(canvas);
			}
			x += d + gap;
		}
	}
}
