// Stand-in for the closed "mdx" framework's pull-to-refresh frame around a list: pulling down
// while the list is at its top shows a header and calls the listener once.
package com.mdx.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PullReloadView extends FrameLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    private final TextView header;
    private final float pull;
    private OnRefreshListener listener;
    private boolean refreshing;
    private float downY;

    public PullReloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        pull = 48 * dp;
        header = new TextView(context);
        header.setText("正在刷新…");
        header.setGravity(Gravity.CENTER);
        header.setBackgroundColor(0xEEEEEEEE);
        header.setPadding(0, (int) (8 * dp), 0, (int) (8 * dp));
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void refreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN || !atTop()) {
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && listener != null
                && e.getY() - downY > pull) {
            refreshing = true;
            header.setVisibility(VISIBLE);
            header.bringToFront();
            listener.onRefresh();
        }
        return super.dispatchTouchEvent(e);
    }

    private boolean atTop() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header) {
                return !child.canScrollVertically(-1);
            }
        }
        return true;
    }
}
