/*
 * Controls one activity's action bar and fullscreen flag. Hiding hides the bar and sets
 * FLAG_FULLSCREEN, and showing clears the flag and shows the bar. The constructor titles the bar
 * with the folio's magazine title and turns on the up arrow. startHudTimer posts one shared
 * runnable that calls hideHud after HUD_TIMEOUT_MS.
 */
package com.velnevel.AntikAuktionDK.folioview.controller;

import android.app.ActionBar;
import android.app.Activity;
import android.view.WindowManager;

import com.velnevel.AntikAuktionDK.model.Folio;
import com.velnevel.AntikAuktionDK.utils.concurrent.ThreadUtils;

/**
 * The reader's heads-up display: the action bar with the folio's title, shown while the screen
 * is not fullscreen.
 */
public class HudViewController {
    /**
     * 3000 ms, so the HUD hides three seconds after the timer is started.
     */
    static final long HUD_TIMEOUT_MS = 3000;

    private final Activity _activity;
    private final ThreadUtils _threadUtils;
    /**
     * A single runnable instance is posted every time, so each timer post refers to the same task.
     */
    private final Runnable _hideRunnable = new Runnable() {
        @Override
        public void run() {
            hideHud();
        }
    };

    public HudViewController(Activity activity, Folio folio, ThreadUtils threadUtils) {
        _activity = activity;
        _threadUtils = threadUtils;
        ActionBar actionBar = activity.getActionBar();
        // An activity without an action bar gets no title or up arrow, and the other methods skip
        // the bar the same way.
        if (actionBar != null) {
            actionBar.setTitle(folio.getMagazineTitle());
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public void hideHud() {
        ActionBar actionBar = _activity.getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        _activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void showHud() {
        _activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ActionBar actionBar = _activity.getActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }

    public boolean hudIsVisible() {
        ActionBar actionBar = _activity.getActionBar();
        // A missing action bar counts as hidden.
        return actionBar != null && actionBar.isShowing();
    }

    /**
     * Hides the HUD after a while; a later call starts the wait again.
     */
    public void startHudTimer() {
        _threadUtils.postOnUiThread(_hideRunnable, HUD_TIMEOUT_MS, true);
    }
}
