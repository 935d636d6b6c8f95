/*
 * Shows a pull-to-refresh list of exhibition entries loaded from a server, next to a sliding panel
 * of entry types that filters the list. The loader body fetches the entries (all of them, or one
 * type chosen by list_flag) and the type list off the main thread, then posts a status code to
 * handler. The handler binds the adapters on the main thread and dismisses the loading dialog.
 * Touches on the top image feed a GestureDetector that moves layout_left's left margin between 0
 * and -MAX_WIDTH, and AsynMove animates the snap to either edge.
 */
package com.daltetia.Portal.originapp1;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.daltetia.Portal.originapp1.common.GetFunctions;
import com.daltetia.Portal.originapp1.utils.HomeExhibition;
import com.daltetia.Portal.originapp1.view.LoadingDialog;
import com.daltetia.Portal.originapp1.view.MyListView;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeExhibitionActivity extends Activity implements
        View.OnClickListener, View.OnTouchListener, GestureDetector.OnGestureListener {
    /**
     * Pixels moved per animation step, and also the milliseconds slept between steps; the sign
     * passed to AsynMove picks the direction.
     */
    private static final int SPEED = 30;
    MyAdapter adapter;
    GetFunctions getFunction;
    private ImageView iv_set;
    private LinearLayout layout_left;
    private LinearLayout layout_right;
    MyListView listView;
    /**
     * Type id used to filter the list; any negative value, including the -1 set in onCreate, loads
     * every entry through GetShow.
     */
    private int list_flag;
    private ListView list_set;
    SimpleAdapter list_set_adapter;
    private GestureDetector mGestureDetector;
    private TextView mNoData;
    /**
     * Running total of distanceX since the last onDown; onScroll subtracts this total, not only
     * the latest delta, from the margin on each call.
     */
    private float mScrollX;
    Dialog progressDialog;
    ViewSwitcher viewSwitcher;
    private int window_width;
    /**
     * With MAX_WIDTH, set on the first pre-draw; MAX_WIDTH stays 0 until then, and this flag keeps
     * the measurement to a single pass.
     */
    private boolean hasMeasured = false;
    private int MAX_WIDTH = 0;
    private boolean isScrolling = false;
    /**
     * Written by the loader thread and read by the adapter and the item click listener on the main
     * thread; stays null until a load returns.
     */
    private List<HomeExhibition> list = null;
    /**
     * Each row maps "Id" to a numeric string and "TypeName" to a label; the Id is parsed to an int
     * when a type is picked.
     */
    private ArrayList<HashMap<String, Object>> title = new ArrayList();
    /**
     * Each pull on the list starts a new RefreshTask, which reloads after a delay.
     */
    private MyListView.OnRefreshListener refreshListener = new MyListView.OnRefreshListener() {
        public void onRefresh() {
            RefreshTask task = new RefreshTask();
            task.execute();
        }
    };
    Thread loader = new Thread() {
        public void run() {
            super.run();
            if (list_flag >= 0) {
                list = getFunction.GetShowByType("Show", "GetShowByType",
                        String.valueOf(list_flag));
            } else {
                list = getFunction.GetShow("Show", "GetShow");
            }
            title = getFunction.GetNewType("Show", "GetShowType");
            // Prepend an "all" category when the server list lacks it
            if (title != null && !title.isEmpty()
                    && !(title.get(0).get("TypeName")).equals("全部")) {
                HashMap map = new HashMap();
                map.put("Id", "-1");
                map.put("TypeName", "全部");
                title.add(0, map);
            }
            // A null from either call sends 2 (load failed, no-data view shown). An empty list or
            // empty type list sends -1, which handleMessage treats as 1. Only data in both sends 1.
            if ((list != null) && (title != null)) {
                if ((list.size() == 0) || (title.size() == 0)) {
                    handler.sendEmptyMessage(-1);
                } else {
                    handler.sendEmptyMessage(1);
                }
            } else {
                handler.sendEmptyMessage(2);
            }
        }
    };
    /**
     * Codes 1 and -1 rebind the list, switch to it and rebuild the type panel; code 2 shows the
     * no-data text, which the user can tap to retry, and leaves the type panel as it was.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1 || msg.what == -1) {
                listView.setOnItemClickListener(listener);
                listView.setAdapter(adapter);
                listView.onRefreshComplete();
                // Child 0 is the list view, added first in initViews; child 1 is the loading view
                // that showNext displays until this point.
                viewSwitcher.setDisplayedChild(0);
                // Built anew from the current title on each load, so a reloaded type list replaces
                // the panel rows.
                list_set_adapter = new SimpleAdapter(HomeExhibitionActivity.this, title,
                        R.layout.list_item, new String[]{"TypeName"},
                        new int[]{R.id.tv_item});
                list_set_adapter.notifyDataSetChanged();
                list_set.setAdapter(list_set_adapter);
                progressDialog.dismiss();
            } else if (msg.what == 2) {
                mNoData.setVisibility(View.VISIBLE);
                listView.setAdapter(adapter);
                listView.onRefreshComplete();
                progressDialog.dismiss();
            }
        }
    };
    private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(HomeExhibitionActivity.this, ImageTextWebAct.class);
            Bundle bundle = new Bundle();
            // The clicked position is lowered by one before indexing list, so position 1 opens the
            // first entry; the position also serves as the request code.
            intent.putExtra("Sid", list.get(position - 1).getId());
            intent.putExtra("UType", "Show");
            intent.putExtras(bundle);
            HomeExhibitionActivity.this.startActivityForResult(intent, position);
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_home_exhibition);
        // Start unfiltered, so the first load calls GetShow.
        this.list_flag = -1;
        this.window_width = getWindowManager().getDefaultDisplay().getWidth();
        this.getFunction = new GetFunctions();
        this.progressDialog = LoadingDialog.createLoadingDialog(this, "数据加载中...");
        this.progressDialog.show();
        // Started here exactly once. The retry path runs it on a new thread and the refresh task
        // calls its run() on the task's thread instead of starting it again.
        this.loader.start();
        initViews();
    }

    private void initViews() {
        this.adapter = new MyAdapter();
        this.layout_left = ((LinearLayout) findViewById(R.id.layout_left));
        this.layout_right = ((LinearLayout) findViewById(R.id.layout_right));
        RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) this.layout_right
                .getLayoutParams();
        // The right panel starts at half the screen; for example, a 1080-pixel screen gives a left
        // margin of 540.
        rightParams.leftMargin = (this.window_width / 2);
        this.layout_right.setLayoutParams(rightParams);
        this.viewSwitcher = ((ViewSwitcher) findViewById(R.id.viewswitcher_tab_topic));
        // Added before the loading view so the two children keep indexes 0 and 1, which handler
        // relies on.
        this.listView = new MyListView(this);
        this.listView.setDivider(getResources().getDrawable(R.drawable.line3));
        this.listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
        this.listView.setonRefreshListener(this.refreshListener);
        this.viewSwitcher.addView(this.listView);
        View loadingView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.loading, null, false);
        this.viewSwitcher.addView(loadingView);
        this.mNoData = ((TextView) loadingView.findViewById(R.id.no_data));
        this.mNoData.setOnClickListener(this);
        this.viewSwitcher.showNext();
        this.listView.setOnItemClickListener(this.listener);
        this.iv_set = ((ImageView) findViewById(R.id.img_top_list));
        this.list_set = ((ListView) findViewById(R.id.list_set));
        this.list_set
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent,
                                            View view, int position, long id) {
                        // The prepended "all" row carries Id "-1", which sets list_flag negative
                        // and brings back the unfiltered load.
                        HomeExhibitionActivity.this.list_flag = Integer.parseInt((String) title.get(
                                position).get("Id"));
                        HomeExhibitionActivity.this.listView.onRefreshComp();
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) HomeExhibitionActivity.this.layout_left
                                .getLayoutParams();
                        // Past half the screen to the left, the panel keeps sliding left;
                        // otherwise it slides back to 0. With a 1080-pixel screen, a margin of
                        // -600 is below -540 and moves left.
                        if (layoutParams.leftMargin < -HomeExhibitionActivity.this.window_width / 2) {
                            new AsynMove().execute(-SPEED);
                        } else {
                            new AsynMove().execute(SPEED);
                        }
                    }
                });
        this.iv_set.setOnTouchListener(this);
        this.mGestureDetector = new GestureDetector(this);
        // With long press off, a held finger still produces scroll events instead of ending in
        // onLongPress.
        this.mGestureDetector.setIsLongpressEnabled(false);
        getMAX_WIDTH();
    }

    protected void onDestroy() {
        super.onDestroy();
        // Also runs if the activity closes before a load finishes and the dialog is still showing.
        this.progressDialog.dismiss();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
            case R.id.no_data:
                this.mNoData.setVisibility(View.GONE);
                // Runs the loader's body on a new thread.
                new Thread(this.loader).start();
                break;
        }
    }

    public void main_back(View v) {
        finish();
    }

    /**
     * The listener stays registered and runs before every draw, but hasMeasured keeps its work to
     * the first pass. That pass widens layout_left to the full screen and takes layout_right's
     * width as the largest distance the panel may travel. Returning true lets each draw go ahead.
     */
    void getMAX_WIDTH() {
        this.layout_left.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                if (!HomeExhibitionActivity.this.hasMeasured) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) HomeExhibitionActivity.this.layout_left
                            .getLayoutParams();
                    layoutParams.width = HomeExhibitionActivity.this.window_width;
                    HomeExhibitionActivity.this.layout_left.setLayoutParams(layoutParams);
                    HomeExhibitionActivity.this.MAX_WIDTH = HomeExhibitionActivity.this.layout_right.getWidth();
                    HomeExhibitionActivity.this.hasMeasured = true;
                }
                return true;
            }
        });
    }

    /**
     * Every event, including the up handled here, is still passed to the gesture detector, whose
     * result decides whether this view keeps getting the touch stream.
     */
    public boolean onTouch(View v, MotionEvent event) {
        // It snaps only if a drag was still in progress. A drag clamped at
        // either edge has already cleared isScrolling.
        if ((MotionEvent.ACTION_UP == event.getAction()) && (this.isScrolling)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.layout_left
                    .getLayoutParams();
            if (layoutParams.leftMargin < -this.window_width / 2) {
                new AsynMove().execute(-SPEED);
            } else {
                new AsynMove().execute(SPEED);
            }
        }
        return this.mGestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        this.mScrollX = 0.0f;
        // A new touch begins with no accumulated scroll and no drag in progress.
        this.isScrolling = false;
        // Returning true on down keeps later events of the gesture coming to onTouch.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // A tap toggles the panel: at margin 0 it slides left, anywhere else it slides right.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.layout_left
                .getLayoutParams();
        if (layoutParams.leftMargin >= 0) {
            new AsynMove().execute(-SPEED);
        } else {
            new AsynMove().execute(SPEED);
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        this.isScrolling = true;
        // Because the total is subtracted each call, two scroll events of 5 each lower the margin
        // by 5 and then by 10, 15 pixels in all.
        this.mScrollX += distanceX;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.layout_left
                .getLayoutParams();
        layoutParams.leftMargin = ((int) (layoutParams.leftMargin - this.mScrollX));
        // Clamping at either edge also clears isScrolling, so lifting the finger there does not
        // start a snap.
        if (layoutParams.leftMargin >= 0) {
            this.isScrolling = false;
            layoutParams.leftMargin = 0;
        } else if (layoutParams.leftMargin <= -this.MAX_WIDTH) {
            this.isScrolling = false;
            layoutParams.leftMargin = -this.MAX_WIDTH;
        }

        this.layout_left.setLayoutParams(layoutParams);

        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return false;
    }

    /**
     * Moves the panel edge to edge in steps of the given signed size; progress updates apply each
     * step on the main thread.
     */
    class AsynMove extends AsyncTask<Integer, Integer, Void> {

        @Override
        protected Void doInBackground(Integer... params) {
            int times;
            // The step count is MAX_WIDTH divided by the step size, rounded up. For example, 400 /
            // 30 leaves 10, so 14 steps run, and the clamp in onProgressUpdate stops the last step
            // at the edge. A MAX_WIDTH of 0 gives no steps.
            if (MAX_WIDTH % Math.abs(params[0]) == 0) // 整除
                times = MAX_WIDTH / Math.abs(params[0]); // 移动次数
            else
                times = MAX_WIDTH / Math.abs(params[0]) + 1;

            for (int i = 0; i < times; i++) {
                publishProgress(params[0]);
                try {
                    Thread.sleep(Math.abs(params[0]));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        protected void onProgressUpdate(Integer... progress) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_left
                    .getLayoutParams();
            // Positive steps move right and stop at 0; negative steps move left and stop at
            // -MAX_WIDTH, so extra steps only hold the panel at its edge.
            if (progress[0] > 0) { // 向右滑动
                layoutParams.leftMargin = Math.min(layoutParams.leftMargin
                        + progress[0], 0);
            } else { // 向左滑动
                layoutParams.leftMargin = Math.max(layoutParams.leftMargin
                        + progress[0], -MAX_WIDTH);
            }
            layout_left.setLayoutParams(layoutParams);
        }
    }

    /**
     * Row views found once and kept in the row's tag, so recycled rows skip findViewById.
     */
    public static class ViewHolder {
        TextView tv_date;
        ImageView tv_image;
        TextView tv_title;
    }

    /**
     * Reads the shared list each time it is asked, so notifyDataSetChanged after a reload shows
     * the new entries.
     */
    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null list counts as empty, so no rows are drawn before the first load returns.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            if (list != null) {
                ViewHolder holder;
                // A new row is inflated only when there is no recycled view to reuse.
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = getLayoutInflater().inflate(
                            R.layout.list_item_company, null);
                    holder.tv_date = ((TextView) convertView
                            .findViewById(R.id.tv_date_news_top_item));
                    holder.tv_title = ((TextView) convertView
                            .findViewById(R.id.tv_title_news_top_item));
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView
                            .getTag();
                }
                holder.tv_date.setText(list.get(position).getPubTime());
                holder.tv_title.setText(list.get(position).getTitle());
                view = convertView;
            }
            return view;
        }
    }

    /**
     * Reuses the loader's body, so a refresh also sends a status code to handler, which then
     * rebinds the list.
     */
    class RefreshTask extends AsyncTask<Void, Integer, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Waits one second before reloading. The reload then runs here, off the main thread.
                Thread.sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            HomeExhibitionActivity.this.loader.run();
            return null;
        }

        protected void onPostExecute(Void result) {
            // After a failed reload, list is null and nothing is refreshed here; the no-data view
            // shown by handler's code 2 covers that case.
            if (list != null) {
                adapter.notifyDataSetChanged();
                listView.onRefreshComplete();
            }
        }
    }
}
