// Stand-in for the closed "mdx" framework's paging list: one adapter per page, appended; the next
// page is asked for when the end of the list shows.
package com.mdx.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.mdx.mobile.adapter.MAdapter;

import java.util.ArrayList;
import java.util.List;

public class PageListView extends ListView {
    public interface PageRun {
        void run(int page);
    }

    private final List<MAdapter<?>> pages = new ArrayList<>();
    private final BaseAdapter all = new BaseAdapter() {
        @Override
        public int getCount() {
            int n = 0;
            for (MAdapter<?> a : pages) {
                n += a.getCount();
            }
            return n;
        }

        @Override
        public Object getItem(int position) {
            int[] p = { position };
            return page(p).getItem(p[0]);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int[] p = { position };
            return page(p).getView(p[0], convertView, parent);
        }
    };
    private PageRun run;
    private View loadView;
    private int page;
    private boolean arrived;
    private boolean ended;
    private boolean clear;

    public PageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (run != null && arrived && !ended && total > 0 && first + visible >= total) {
                    arrived = false;
                    int next = ++page;
                    post(() -> run.run(next));
                }
            }
        });
    }

    /** The page adapter holding the position p[0], which becomes the position inside it. */
    private MAdapter<?> page(int[] p) {
        for (MAdapter<?> a : pages) {
            if (p[0] < a.getCount()) {
                return a;
            }
            p[0] -= a.getCount();
        }
        throw new IndexOutOfBoundsException();
    }

    public void setLoadData(PageRun run) {
        this.run = run;
    }

    public void setLoadView(View view) {
        loadView = view;
        addFooterView(view, null, false);
    }

    public void start(int page) {
        this.page = page;
        arrived = false;
        ended = false;
        if (loadView != null && getFooterViewsCount() == 0) {
            addFooterView(loadView, null, false);
        }
        ListAdapter a = getAdapter();
        if ((a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a) != all) {
            setAdapter(all);
        }
        if (run != null) {
            run.run(page);
        }
    }

    /** Starts again at page 1; the pages shown so far go when its reply arrives. */
    public void reload() {
        clear = true;
        start(1);
    }

    public void addData(MAdapter<?> adapter) {
        arrive();
        pages.add(adapter);
        all.notifyDataSetChanged();
    }

    public void endPage() {
        arrive();
        ended = true;
        if (loadView != null) {
            removeFooterView(loadView);
        }
        all.notifyDataSetChanged();
    }

    private void arrive() {
        arrived = true;
        if (clear) {
            clear = false;
            pages.clear();
        }
    }
}
