// Stand-in for the closed "mdx" framework's activity group: MActivity's members plus child
// activities shown by id inside an AMLayout.
package com.mdx.mobile.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.mdx.mobile.manage.Updateone;
import com.mdx.mobile.server.Son;
import com.mdx.mobile.widget.AMLayout;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("deprecation")
public abstract class MActivityGroup extends ActivityGroup implements Requests.Host {
    private record Child(String tag, Intent intent) {
    }

    private final Requests requests = new Requests(this, this);
    private final Map<Integer, Child> children = new HashMap<>();
    private AMLayout content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        create(savedInstanceState);
    }

    protected abstract void create(Bundle savedInstanceState);

    @Override
    protected void onDestroy() {
        requests.unregister();
        super.onDestroy();
    }

    public void setContentLayout(AMLayout layout) {
        content = layout;
    }

    public void addChild(int id, String tag, Intent intent) {
        children.put(id, new Child(tag, intent));
    }

    /** Starts (or brings back) the child added under id and shows it; unknown ids are ignored. */
    public void setCurrent(int id) {
        Child child = children.get(id);
        if (child == null || content == null) {
            return;
        }
        View view = getLocalActivityManager().startActivity(child.tag, child.intent).getDecorView();
        content.removeAllViews();
        content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMenuType(int type) {
    }

    public void setId(String id) {
        requests.setId(id);
    }

    public void disposeMsg(int what, Object obj) {
    }

    public void dataLoad(int[] types) {
    }

    public void dataLoad() {
        dataLoad(new int[] { 0 });
    }

    public void loadData(Updateone... updates) {
        requests.load(updates);
    }

    public void disposeMessage(Son son) throws Exception {
    }
}
