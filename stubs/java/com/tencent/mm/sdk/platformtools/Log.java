// Stand-in for the WeChat SDK's logger; writes to android.util.Log.
package com.tencent.mm.sdk.platformtools;

public class Log {
    public static int v(String tag, String msg) {
        return android.util.Log.v(tag, msg);
    }
}
