/*
 * Shows an industry news screen with an advertisement picture carousel, a paged, pull-to-refresh
 * news list filtered by a news type, and a sliding side panel for picking that type. Requests go
 * out through dataLoad with a type code. Answers come back to disposeMessage, which routes each
 * one by its method name to the carousel, the list or the type panel. The typeid field is shared
 * state: choosing a panel row or receiving message 0 in disposeMsg sets it and reloads the list,
 * and each page request reads it together with mPage. The panel slides by changing layout_left's
 * left margin, driven by drags and taps on the choose icon and by AsynMove, within a range
 * measured before the first draw.
 */
package com.daltetia.Portal.originapp1;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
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

import cn.sharesdk.onekeyshare.F;

import com.mdx.mobile.activity.MActivity;
import com.mdx.mobile.json.Updateone2json;
import com.mdx.mobile.manage.Updateone;
import com.mdx.mobile.server.Son;
import com.mdx.mobile.widget.MImageView;
import com.mdx.mobile.widget.PageListView;
import com.mdx.mobile.widget.PullReloadView;
import com.daltetia.Portal.originapp1.Json.JsonNewsList;
import com.daltetia.Portal.originapp1.Json.JsonPicList;
import com.daltetia.Portal.originapp1.Json.JsonRoot;
import com.daltetia.Portal.originapp1.adapter.NewListAdapter;
import com.daltetia.Portal.originapp1.adapter.PicAdapter;
import com.daltetia.Portal.originapp1.constant.Constant;
import com.daltetia.Portal.originapp1.widget.DragChangeViewDefault;
import com.daltetia.Portal.originapp1.widget.FootLoadingShow;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

/**
 * Implements the touch and gesture listeners itself, so touches on the choose icon drive both the
 * drag in onScroll and the tap toggle in onSingleTapUp.
 */
public class IndustryNewAct extends MActivity implements View.OnTouchListener, GestureDetector.OnGestureListener {
    String mhid = "";
    /**
     * Sent as TypeId in every list request; "0" is the value paired with the "全部" entry both in
     * the panel and in disposeMsg.
     */
    String typeid = "0";
    String method = "";
    private PageListView mlistview;
    PullReloadView prv;
    ImageView back, choose;
    MImageView img1, img2, img3, img4;
    LinearLayout linear;
    ListView lv_set;
    TextView title;
    private DragChangeViewDefault mDragChangeView;
    NewListAdapter adapter;
    LinearLayout left, right;
    /**
     * Set once the pre-draw listener has widened layout_left and read MAX_WIDTH, so later draw
     * passes skip that work.
     */
    private boolean hasMeasured = false;

    /**
     * Width of layout_right, read before the first draw; layout_left's left margin stays between 0
     * and minus this value, and while it is 0 no slide has any range.
     */
    private int MAX_WIDTH = 0;
    private int window_width;// 获取窗口宽度

    /**
     * Pixels moved per AsynMove step and also the pause between steps in milliseconds; the sign
     * passed to AsynMove picks the direction.
     */
    private static final int SPEED = 30;
    private GestureDetector mGestureDetector;
    /**
     * Horizontal distance summed over the current gesture; onDown resets it to 0.
     */
    private float mScrollX;
    /**
     * True while a drag is moving the panel; onTouch reads it on finger-up to decide whether to
     * finish the slide.
     */
    private boolean isScrolling = false;
    private String TAG = "jj";
    /**
     * data and feileiids are parallel arrays filled by the FeiLei response: a panel row position
     * gives the title in data and the TypeId in feileiids.
     */
    private String[] data = null;
    private String[] feileiids = null;
    /**
     * Sent as pageindex; the PageListView callback stores the requested page here before each list
     * request.
     */
    private int mPage = 1;
    /**
     * disposeMessage ends paging when a response holds fewer than 8 items, which matches this page
     * size only while it stays "8".
     */
    String pagesize = "8";
    String sid = "";

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.industrynew);
        setId("IndustryNewAct");
        initview();
        prv.setOnRefreshListener(new PullReloadView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh indicator is stopped at the end of disposeMessage after any
                // response.
                mlistview.reload();
            }
        });
        mlistview.setLoadData(new PageListView.PageRun() {
            @Override
            public void run(int page) {
                // Request type 1 reads mPage and typeid, so the page must be stored before
                // dataLoad runs.
                mPage = page;
                dataLoad(new int[]{1});
            }
        });
        mlistview.setLoadView(new FootLoadingShow(IndustryNewAct.this));
        mlistview.start(1);
        dataLoad(new int[]{0});
        dataLoad(new int[]{3});
    }

    /**
     * Binds the views and sets up the carousel's dot icons. It also wires the type panel: a row
     * tap slides layout_left back, sets the title and typeid from the parallel arrays, and reloads
     * the list.
     */
    public void initview() {
        this.title = (TextView) findViewById(R.id.title);
        this.mDragChangeView = (DragChangeViewDefault) findViewById(R.defaults.defautdragchangeviews);
        this.mDragChangeView.setAutoMove(true);
        this.mDragChangeView.setNoCurrIcon(R.drawable.image_nocurr);// 设置未选中icon
        this.mDragChangeView.setCurrIcon(R.drawable.image_curr);// 设置选中档图标
        this.mDragChangeView.setMoveIcon(R.drawable.image_curr);// 设置滑动块图标
        this.mDragChangeView.setRadius(7);// 小圆点半径 单位（像素）

        prv = (PullReloadView) findViewById(R.defaults.pullReloadView);
        mlistview = (PageListView) findViewById(R.defaults.list);

        back = (ImageView) findViewById(R.id.back);
        choose = (ImageView) findViewById(R.id.choose);
        left = (LinearLayout) findViewById(R.id.layout_left);
        right = (LinearLayout) findViewById(R.id.layout_right);
        lv_set = (ListView) findViewById(R.id.lv_set);
        back.setOnClickListener(new onclicker());
        lv_set.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // SPEED is positive, so this steps layout_left's margin up to 0.
                new AsynMove().execute(SPEED);
                // lv_set gets its adapter in the same FeiLei branch that fills data and feileiids,
                // so a tapped position indexes both arrays.
                title.setText(data[position]);
                typeid = feileiids[position];
                mlistview.reload();
            }
        });
        // The choose icon sends its touches to onTouch, which passes them on to the gesture
        // detector.
        choose.setOnTouchListener(this);
        mGestureDetector = new GestureDetector(this);
        // With long press off, holding the finger before dragging doesn't end the gesture as a
        // long press.
        mGestureDetector.setIsLongpressEnabled(false);
        // Widths read before layout are 0, so measuring waits for the first pre-draw pass.
        getMAX_WIDTH();

    }

    @Override
    public void disposeMsg(int what, Object obj) {
        super.disposeMsg(what, obj);
        if (what == 0) {
            String[] nameaddid = (String[]) obj;
            title.setText(nameaddid[0]);
            F.title1 = nameaddid[0];
            if (nameaddid[0].equals("全部"))
                typeid = "0";
            else
                typeid = nameaddid[1];
            mlistview.reload();
        }
    }

    @Override
    public void dataLoad(int[] types) {
        // Only types[0] is read; a code other than 0 to 3 sends nothing.
        switch (types[0]) {
            case 0:
                // Case 0 loads ads, case 1 loads one page of news for typeid, case 2 sends a
                // click for sid and case 3 loads the panel's news types. Each response comes back
                // through disposeMessage by its method name.
                loadData(new Updateone[]{new Updateone2json("GetPic", new String[][]{
                                {"UType", "Adver"},
                                {"MHID", Constant.MHID},
                                {"Method", "NewAd"}
                        })}
                );
                break;
            case 1:
                // pageindex is built from mPage, so page 3 sends "3" with pagesize "8".
                loadData(new Updateone[]{new Updateone2json("GetNewsByType", new String[][]{
                                {"UType", "News"},
                                {"MHID", Constant.MHID},
                                {"Method", "GetNewsByType"},
                                {"TypeId", typeid},
                                {"pagesize", pagesize},
                                {"pageindex", "" + mPage}
                        })}
                );
                break;
            case 2:
                loadData(new Updateone[]{new Updateone2json("SetClick", new String[][]{
                                {"UType", "News"},
                                {"Sid", sid},
                                {"Method", "SetClick"},
                        })}
                );
                break;
            case 3:
                loadData(new Updateone[]{new Updateone2json("FeiLei", new String[][]{
                                {"UType", "News"},
                                {"MHID", Constant.MHID},
                                {"Method", "GetNewType"}
                        })}
                );
                break;
        }
    }

    @Override
    public void disposeMessage(Son son) throws Exception {
        // 消息推荐
        if (son.build != null && son.mgetmethod.equals("TuiJian")) {
            JsonNewsList builder = (JsonNewsList) son.build;
            // Up to four recommended items fill img1 to img4 in order. Each view keeps the item id
            // as its tag, which goIntent sends as Sid, and fewer items leave the remaining views
            // unchanged.
            if (builder.newslist.size() > 0) {
                img1.setObj(builder.newslist.get(0).imageurl);
                img1.setTag(builder.newslist.get(0).id);
            }
            if (builder.newslist.size() > 1) {
                img2.setObj(builder.newslist.get(1).imageurl);
                img2.setTag(builder.newslist.get(1).id);
            }
            if (builder.newslist.size() > 2) {
                img3.setObj(builder.newslist.get(2).imageurl);
                img3.setTag(builder.newslist.get(2).id);
            }
            if (builder.newslist.size() > 3) {
                img4.setObj(builder.newslist.get(3).imageurl);
                img4.setTag(builder.newslist.get(3).id);
            }
        }
        // 消息列表
        if (son.build != null && son.mgetmethod.equals("GetNewsByType")) {
            JsonNewsList builder = (JsonNewsList) son.build;
            // Each non-empty page is wrapped in a new NewListAdapter and handed to addData.
            if (builder.newslist.size() > 0) {
                adapter = new NewListAdapter(this, builder.newslist);
                mlistview.addData(adapter);
            }
            // A page shorter than 8 is treated as the last one: 5 items are added and then paging
            // ends, while 0 items end paging without adding anything.
            if (builder.newslist.size() < 8) {
                mlistview.endPage();
            }

        }
        // 广告
        if (son.build != null && son.mgetmethod.equals("GetPic")) {
            JsonPicList builder = (JsonPicList) son.build;
            // Replaces the carousel's adapter with the ad pictures from this response.
            this.mDragChangeView.setAdapter(new PicAdapter(this, builder.tickets));
        }
        // 新闻分类: the panel lists "全部" (typeid "0") and then the news types.
        if (son.build != null && son.mgetmethod.equals("FeiLei")) {
            JsonRoot builder = (JsonRoot) son.build;
            // Both arrays are one longer than the type list to make room for index 0; 3 types give
            // 4 rows, with the type at i going to row i + 1.
            data = new String[builder.tickets.size() + 1];
            feileiids = new String[builder.tickets.size() + 1];
            feileiids[0] = "0";
            data[0] = "全部";
            for (int i = 0; i < builder.tickets.size(); i++) {
                feileiids[i + 1] = builder.tickets.get(i).id;
                data[i + 1] = builder.tickets.get(i).typename;
            }
            lv_set.setAdapter(new ArrayAdapter<String>(this, R.layout.item, R.id.tv_item, data));
        }
        this.prv.refreshComplete();

    }

    /**
     * Matches the clicked view against the fields: back finishes the activity, and the four image
     * views open their news item.
     */
    class onclicker implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.equals(back)) {
                finish();
            } else if (v.equals(img1)) {
                goIntent(img1);

            } else if (v.equals(img2)) {
                goIntent(img2);

            } else if (v.equals(img3)) {
                goIntent(img3);

            } else if (v.equals(img4)) {
                goIntent(img4);

            }

        }
    }

    /**
     * Opens ImageTextWebAct for a news item, with the Sid read from the view tag that
     * disposeMessage set to the item id.
     */
    void goIntent(View v) {
        Intent intent = new Intent(IndustryNewAct.this, ImageTextWebAct.class);
        intent.putExtra("Sid", (String) v.getTag());
        intent.putExtra("UType", "News");
        startActivity(intent);
    }

    /**
     * On a pre-draw pass it stretches layout_left to the full window width and records
     * layout_right's width as the slide range. The listener stays registered, so hasMeasured stops
     * later passes from repeating this, and returning true lets every draw go ahead.
     */
    void getMAX_WIDTH() {
        ViewTreeObserver viewTreeObserver = left.getViewTreeObserver();
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                if (!hasMeasured) {

                    window_width = getWindowManager().getDefaultDisplay().getWidth();

                    RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) left
                            .getLayoutParams();
                    param.width = window_width;
                    left.setLayoutParams(param);
                    // set the value to max_width
                    MAX_WIDTH = right.getWidth();
                    Log.v(TAG, "MAX_WIDTH=" + MAX_WIDTH + "width=" + window_width);
                    hasMeasured = true;
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (MotionEvent.ACTION_UP == event.getAction()) {
            if (isScrolling) {
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) left
                        .getLayoutParams();
                if (param.leftMargin < -window_width / 2) {

                    new AsynMove().execute(-SPEED);
                } else {

                    new AsynMove().execute(SPEED);
                }
            }
        }
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Starts a new gesture by clearing the summed distance and the drag flag. Returning true
        // makes onTouch return true for the down event, so the view keeps receiving the move and
        // up events.
        this.mScrollX = 0;
        isScrolling = false;
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        isScrolling = true;
        // mScrollX is the running sum, so each call moves the margin by the total so far; two
        // calls with distanceX 10 shift it first by 10 and then by 20.
        mScrollX = mScrollX + distanceX;
        /*
         * Shift layout_left by the scrolled distance and clamp its left margin
         * between -MAX_WIDTH and 0
         */
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) left
                .getLayoutParams();
        param.leftMargin = (int) (param.leftMargin - mScrollX);

        // Reaching either bound clears isScrolling, so the finger-up that follows doesn't start
        // AsynMove.
        if (param.leftMargin >= 0) {
            isScrolling = false;
            param.leftMargin = 0;
        } else if (param.leftMargin <= -MAX_WIDTH) {
            isScrolling = false;
            param.leftMargin = -MAX_WIDTH;
        }
        left.setLayoutParams(param);
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {

        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) left
                .getLayoutParams();
        if (param.leftMargin >= 0) {

            new AsynMove().execute(-SPEED);
        } else {

            new AsynMove().execute(SPEED);
        }
        return true;
    }

    /**
     * Asynchronously moves layout_left step by step
     */
    class AsynMove extends AsyncTask<Integer, Integer, Void> {

        @Override
        protected Void doInBackground(Integer... params) {
            int times;
            // Covers MAX_WIDTH in whole steps of |speed|, rounding up: MAX_WIDTH 200 with speed 30
            // is 6 remainder 20, so 7 steps.
            if (MAX_WIDTH % Math.abs(params[0]) == 0)
                times = MAX_WIDTH / Math.abs(params[0]);// slide number
            else
                times = MAX_WIDTH / Math.abs(params[0]) + 1;// one more step for the remainder
            for (int i = 0; i < times; i++) {
                // Each step is published to the UI thread and followed by a pause of |speed| ms,
                // so the 7-step slide takes about 210 ms.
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
            // Runs on the UI thread. Each step is clamped to the range -MAX_WIDTH to 0, so the
            // rounded-up last step, or a slide that starts midway, stops exactly at the bound.
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) left
                    .getLayoutParams();
            if (values[0] > 0) {
                param.leftMargin = Math.min(param.leftMargin + values[0], 0);
            } else {
                param.leftMargin = Math.max(param.leftMargin + values[0],
                        -MAX_WIDTH);
            }
            left.setLayoutParams(param);
        }
    }
}
