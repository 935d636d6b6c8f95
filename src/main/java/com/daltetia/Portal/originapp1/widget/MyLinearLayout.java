/*
 * Tracks a horizontal drag through one shared routine fed by both the intercept and touch
 * callbacks. A gesture is therefore followed whether a child or the layout itself receives its
 * events. Interception begins only once a drag is recognised; from then on the framework sends the
 * rest of the gesture to onTouchEvent.
 */
package com.daltetia.Portal.originapp1.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Reports a horizontal drag over it as doScroll(dx) (positive = finger moving left) and its release
 * as doLoosen(); taps and vertical scrolls still reach its children.
 */
public class MyLinearLayout extends LinearLayout {
	private OnScrollListener listener;
	private float downX, downY, lastX;
	private boolean dragging;
	/**
	 * Minimum finger travel in pixels, scaled for screen density, before a move can count as a
	 * drag.
	 */
	private int slop;

	public MyLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		slop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnScrollListener(OnScrollListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		track(ev);
		// Stays false until a drag is recognised, so children keep their taps; once it is true,
		// the child gets ACTION_CANCEL.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		track(ev);
		// Claims every event that reaches it, including a DOWN no child took, so the same
		// gesture's MOVE and UP also come here.
		return true;
	}

	private void track(MotionEvent ev) {
		float x = ev.getRawX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = x;
			downY = ev.getRawY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Example with a slop of 24: dx 30 and dy 10 starts a drag, but dx 30 and dy 40 does
			// not.
			if (!dragging && Math.abs(x - downX) > slop
					&& Math.abs(x - downX) > Math.abs(ev.getRawY() - downY)) {
				dragging = true;
			}
			if (dragging && listener != null) {
				// Reports the step since the previous move, e.g. 200 to 190 gives 10. Travel
				// before recognition is never reported, because lastX advances on every move.
				listener.doScroll(lastX - x);
			}
			lastX = x;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging && listener != null) {
				listener.doLoosen();
			}
			dragging = false;
			break;
		}
	}

	public interface OnScrollListener {
		void doScroll(float mScrollX);

		void doLoosen();
	}
}
