// Stand-in for the closed "mdx" framework's container that MActivityGroup shows its children in.
package com.mdx.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AMLayout extends FrameLayout {
    public AMLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
