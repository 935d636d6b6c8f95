// Stand-in for the share library's sliding menu; the app only sets it up and takes its Context.
package m.framework.ui.widget.slidingmenu;

import android.app.Activity;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    private int titleHeight;
    private int shadowRes;
    private int dividerRes;

    public SlidingMenu(Activity activity) {
        super(activity);
    }

    public void setTtleHeight(int height) {
        titleHeight = height;
    }

    public void setShadowRes(int res) {
        shadowRes = res;
    }

    public void setMenuDivider(int res) {
        dividerRes = res;
    }
}
