/*
 * Stacks two children in a FrameLayout. The content fills the whole area, and the drawer is added
 * second so it draws on top, fixed at the left with a set width. Opening and closing only switch
 * the drawer between VISIBLE and GONE, with no animation, and the drawer starts closed.
 */
package com.velnevel.AntikAuktionDK.folioview.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The reader's content with a drawer on its left that opens over it.
 */
public class FolioDrawerLayout extends FrameLayout {
    private static final int DRAWER_WIDTH_DP = 280;

    private final View _drawer;

    public FolioDrawerLayout(Context context, View content, View drawer) {
        super(context);
        _drawer = drawer;
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        drawer.setBackgroundColor(Color.WHITE);
        drawer.setVisibility(GONE);
        // 280dp is converted to pixels; at density 3.0 that is 840 px.
        int width = (int) (DRAWER_WIDTH_DP * getResources().getDisplayMetrics().density);
        addView(drawer, new LayoutParams(width, LayoutParams.MATCH_PARENT, Gravity.LEFT));
    }

    /**
     * Only the left drawer exists; any other gravity names none.
     */
    public boolean isDrawerOpen(int gravity) {
        return isLeft(gravity) && _drawer.getVisibility() == VISIBLE;
    }

    public void openDrawer(int gravity) {
        if (isLeft(gravity)) {
            _drawer.setVisibility(VISIBLE);
        }
    }

    public void closeDrawer(int gravity) {
        if (isLeft(gravity)) {
            _drawer.setVisibility(GONE);
        }
    }

    private static boolean isLeft(int gravity) {
        // All LEFT bits must be set: LEFT|TOP passes, while RIGHT (0x05 & 0x03 = 0x01) fails.
        return (gravity & Gravity.LEFT) == Gravity.LEFT;
    }
}
