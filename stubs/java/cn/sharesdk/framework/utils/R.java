// Stand-in for ShareSDK's utility class R (unit conversion).
package cn.sharesdk.framework.utils;

import android.content.Context;

public class R {
    public static int dipToPx(Context context, int dip) {
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }
}
