// Stand-in for the closed "mdx" framework's logger; writes to android.util.Log.
package com.mdx.mobile.log;

import android.util.Log;

public class MLog {
    public static void D(Object o) {
        Log.d("MLog", o instanceof Throwable ? Log.getStackTraceString((Throwable) o) : String.valueOf(o));
    }
}
