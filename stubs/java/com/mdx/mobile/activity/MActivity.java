// Stand-in for the closed "mdx" framework's base activity: create hook, handler id, requests
// whose replies arrive in disposeMessage on the UI thread.
package com.mdx.mobile.activity;

import android.app.Activity;
import android.os.Bundle;

import com.mdx.mobile.manage.Updateone;
import com.mdx.mobile.server.Son;

public abstract class MActivity extends Activity implements Requests.Host {
    private final Requests requests = new Requests(this, this);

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
