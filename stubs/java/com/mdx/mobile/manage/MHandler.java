// Stand-in for the closed "mdx" framework's activity message handler (registered in Frame.HANDLES).
package com.mdx.mobile.manage;

import android.os.Handler;
import android.os.Looper;

public class MHandler extends Handler {
    /** The owner's callback receives each message on the main thread. */
    public MHandler(Handler.Callback owner) {
        super(Looper.getMainLooper(), owner);
    }

    public void sent(int what, Object obj) {
        sendMessage(obtainMessage(what, obj));
    }
}
