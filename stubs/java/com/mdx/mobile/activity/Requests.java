// Part of the stand-in for the closed "mdx" framework: what MActivity and MActivityGroup share
// (the handler registered under an id, and requests run off the UI thread).
package com.mdx.mobile.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mdx.mobile.Frame;
import com.mdx.mobile.log.MLog;
import com.mdx.mobile.manage.MHandler;
import com.mdx.mobile.manage.Updateone;
import com.mdx.mobile.server.Son;

import java.util.ArrayList;
import java.util.List;

final class Requests {
    interface Host {
        void disposeMsg(int what, Object obj);

        void disposeMessage(Son son) throws Exception;
    }

    private final Activity activity;
    private final Host host;
    private final Handler main = new Handler(Looper.getMainLooper());
    private MHandler handler;
    private String id;

    Requests(Activity activity, Host host) {
        this.activity = activity;
        this.host = host;
    }

    void setId(String id) {
        unregister();
        if (handler == null) {
            handler = new MHandler(msg -> {
                host.disposeMsg(msg.what, msg.obj);
                return true;
            });
        }
        this.id = id;
        Frame.HANDLES.computeIfAbsent(id, k -> new ArrayList<>()).add(handler);
    }

    void unregister() {
        List<MHandler> list = id == null ? null : Frame.HANDLES.get(id);
        if (list != null) {
            list.remove(handler);
        }
    }

    /** Runs each request on its own thread; each result goes to disposeMessage on the UI thread. */
    void load(Updateone... updates) {
        for (Updateone u : updates) {
            Thread t = new Thread(() -> {
                Son son;
                try {
                    son = u.getSon();
                } catch (Exception e) {
                    MLog.D(e);
                    son = new Son(u.tag, null);
                }
                Son result = son;
                main.post(() -> deliver(result));
            });
            t.setDaemon(true);
            t.start();
        }
    }

    private void deliver(Son son) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        try {
            host.disposeMessage(son);
        } catch (Exception e) {
            Log.e("MActivity", "disposeMessage " + son.mgetmethod, e);
        }
    }
}
