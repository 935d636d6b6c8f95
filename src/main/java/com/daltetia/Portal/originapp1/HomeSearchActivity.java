/*
 * Hosts a sliding-panel search screen. The left layout is stretched to the window width and holds
 * a container into which child search activities are embedded as views. Its left margin moves
 * between 0 and -MAX_WIDTH, sliding it relative to the right layout, which starts at half the
 * screen width. Touches on the top image go to a GestureDetector whose callbacks drag the margin
 * directly. Taps, releases and menu choices start AsynMove, which animates the margin in 30-pixel
 * steps toward one of the bounds.
 */
package com.daltetia.Portal.originapp1;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.platformtools.Log;
import com.daltetia.Portal.originapp1.common.GetFunctions;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

public class HomeSearchActivity extends ActivityGroup implements View.OnClickListener, View.OnTouchListener, GestureDetector.OnGestureListener {
    TextView titletxt;
    public Context context;

    /**
     * Pixels added to the left margin per animation step; AsynMove also sleeps this many
     * milliseconds between steps.
     */
    private static final int SPEED = 30;//移动速度
    private ImageView iv_set;
    private ListView list_set;
    private LinearLayout container;
    private boolean hasMeasured = false;
    /**
     * Width of layout_right, read once in the pre-draw listener and 0 until the first draw; it is
     * the furthest the left layout's margin may go negative.
     */
    private int MAX_WIDTH = 0;
    private LinearLayout layout_left;
    private LinearLayout layout_right;
    private int window_width;

    private GestureDetector mGestureDetector;
    /**
     * Running total of horizontal scroll distance since the last onDown; each onScroll call
     * subtracts the whole total, not just the latest delta.
     */
    private float mScrollX;
    /**
     * Set by onScroll and cleared by onDown or when a drag reaches either bound; onTouch starts
     * the snap animation on release only while it is true.
     */
    private boolean isScrolling = false;

    private static LocalActivityManager manager;
    private String[] title = new String[]{
            "企业资讯",
            "企业杂志",
            "产品管理"
    };
    GetFunctions getFunction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_home_search);

        window_width = getWindowManager().getDefaultDisplay().getWidth();

        context = this;
        getFunction = new GetFunctions();
        initViews();
    }

    private void initViews() {
        titletxt = (TextView) findViewById(R.id.title);

        layout_left = (LinearLayout) findViewById(R.id.layout_left);
        layout_right = (LinearLayout) findViewById(R.id.layout_right);
        RelativeLayout.LayoutParams layoutParams_right = (RelativeLayout.LayoutParams) layout_right.getLayoutParams();
        // Starts the right layout at half the window width, e.g. 360 px on a 720 px wide screen.
        layoutParams_right.leftMargin = window_width / 2;
        layout_right.setLayoutParams(layoutParams_right);

        manager = getLocalActivityManager();
        container = new LinearLayout(this);
        container.removeAllViews();

        Intent intent0 = new Intent(context, SearchNewsAct.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Embeds the first search page at startup by adding the decor view of the activity the
        // LocalActivityManager starts under the id PAGE_0.
        container.addView(manager.startActivity("PAGE_0",intent0).getDecorView());

        iv_set = (ImageView) findViewById(R.id.img_top_list);
        list_set = (ListView) findViewById(R.id.list_set);
        list_set.setAdapter(new ArrayAdapter<String>(this, R.layout.list_item, R.id.tv_item, title));
        list_set.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.v("position====", "position===" + position);
                // Positions 0 to 2 match the three entries of title, which also supplies the
                // header text below; each case replaces the container's content with the decor
                // view of a different embedded search activity.
                switch (position) {
                    case 0:
                        container.removeAllViews();
                        container.addView(manager.startActivity("news", new Intent(context, SearchNewsAct.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView());
                        break;
                    case 1:
                        container.removeAllViews();
                        container.addView(manager.startActivity("company", new Intent(context, SearchCompanyAct.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView());
                        break;
                    case 2:
                        container.removeAllViews();
                        container.addView(manager.startActivity("product", new Intent(context, SearchProductAct.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView());
                        break;
                }
                titletxt.setText(title[position]);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_left.getLayoutParams();
                // Same threshold as on release: with a 720 px window, a margin below -360 keeps
                // sliding left to -MAX_WIDTH, and anything else slides back to 0.
                if (layoutParams.leftMargin < -window_width / 2) {
                    new AsynMove().execute(-SPEED);
                } else {
                    new AsynMove().execute(SPEED);
                }
            }
        });

        layout_left.addView(container);

        iv_set.setOnTouchListener(this);

        // Long presses are disabled so that holding a finger still is not taken as a long press,
        // which would stop later movement from reaching onScroll.
        mGestureDetector = new GestureDetector(this);
        mGestureDetector.setIsLongpressEnabled(false);

        // Registers the pre-draw listener that fixes the left layout width and measures MAX_WIDTH.
        getMAX_WIDTH();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    public void main_back(View view) {
        finish();
    }


    /**
     * The listener stays registered and runs before every draw, but hasMeasured limits its work to
     * the first pass, when layout_right has already been laid out and its width is valid.
     */
    void getMAX_WIDTH() {
        ViewTreeObserver viewTreeObserver = layout_left.getViewTreeObserver();
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!hasMeasured) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_left.getLayoutParams();
                    layoutParams.width = window_width;
                    layout_left.setLayoutParams(layoutParams);
                    MAX_WIDTH = layout_right.getWidth();
                    hasMeasured = true;
                }
                return true;
            }
        });
    }

    /**
     * Animates layout_left's margin: the sign of the argument picks the direction, and its
     * magnitude is both the step in pixels and the pause in milliseconds.
     */
    class AsynMove extends AsyncTask<Integer, Integer, Void> {

        @Override
        protected Void doInBackground(Integer... params) {
            int times;
            // The step count is MAX_WIDTH divided by the step size, rounded up, so the full travel
            // is covered. For example, MAX_WIDTH 200 with step 30 leaves 200 % 30 = 20, giving 6 +
            // 1 = 7 steps and 210 px, with the last step clamped. A MAX_WIDTH of 0 gives no steps.
            if (MAX_WIDTH % Math.abs(params[0]) == 0) // 当MAX_WIDTH能够被我们设置的速度整除
                times = MAX_WIDTH / Math.abs(params[0]); // 需要移动times次
            else
                times = MAX_WIDTH / Math.abs(params[0]) + 1; // 不能的话也要移动（times+1）次。不能整除的意思就是说，最后一次移动的距离不够params[0]

            for (int i = 0; i < times; i++) {
                // Each step is handed to onProgressUpdate on the UI thread, where the layout
                // params may be changed; the background thread only paces the steps.
                publishProgress(params[0]);
                try {
                    Thread.sleep(Math.abs(params[0]));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_left.getLayoutParams();
            // 在这给LeftMargin赋值。MAX_WIDTH就是layout_right的宽度。
            if (values[0] > 0) // 大于0我们让LeftMargin逐渐增大，向右移动。
                layoutParams.leftMargin = Math.min(layoutParams.leftMargin + values[0], 0); // 不能大于0，最大为0
            else
                // 小于零我们让LeftMargin逐渐减小，向左移动。
                layoutParams.leftMargin = Math.max(layoutParams.leftMargin + values[0], -MAX_WIDTH); // 不能小于-MAX_WIDTH

            // Reassigning the params makes the layout run again with the new margin.
            layout_left.setLayoutParams(layoutParams);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Releasing after a drag snaps to -MAX_WIDTH past half the
        // screen width, otherwise to 0.
        if (MotionEvent.ACTION_UP == event.getAction()) {
            if (isScrolling) { // 当没有滑动时（也就是刚打开程序时就执行了up）这一段代码不起作用，防止程序出错
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_left.getLayoutParams();
                // 改变LeftMargin
                if (layoutParams.leftMargin < -window_width / 2) // 看要不要收起菜单
                    new AsynMove().execute(-SPEED);
                else
                    new AsynMove().execute(SPEED);
            }
        }
        // The detector's result is returned, so onDown returning true makes the view keep
        // receiving the rest of the gesture.
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Resetting the total here makes each drag's accumulation start from zero.
        mScrollX = 0;
        isScrolling = false; // 手指按下的时候不算滑动
        return true; // 必须为true
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // A tap toggles the panel: a margin of 0 or more slides left to -MAX_WIDTH, and any
        // negative margin slides back to 0.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout_left.getLayoutParams();
        // 当手指抬起时依然要判断菜单是该展开还是该缩起去
        if (params.leftMargin >= 0)
            new AsynMove().execute(-SPEED);
        else
            new AsynMove().execute(SPEED);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        isScrolling = true;
        mScrollX += distanceX;
        // 该函数自动判断向哪边滑动。负数就是向右滑动，正数就是向左滑动。
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_left
                .getLayoutParams();
        // For example, a margin of -50 with a running total of 20 becomes -70; the result is then
        // clamped to the range -MAX_WIDTH to 0.
        layoutParams.leftMargin = (int) (layoutParams.leftMargin - mScrollX);
        if (layoutParams.leftMargin >= 0) {
            isScrolling = false; // 由于超过边界后将不再移动，不该让它执行回弹函数
            layoutParams.leftMargin = 0;
        } else if (layoutParams.leftMargin <= -MAX_WIDTH) {
            isScrolling = false; // 由于超过边界后将不再移动，不该让它执行回弹函数
            layoutParams.leftMargin = -MAX_WIDTH;
        }
        layout_left.setLayoutParams(layoutParams);

        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // Flings are not handled, so a fast swipe ends like any other drag, and the release check
        // in onTouch picks the snap direction.
        return false;
    }
}
