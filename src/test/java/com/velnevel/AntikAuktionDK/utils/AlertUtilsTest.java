/*
 * Checks the warning before a download on a metered network. On Wi-Fi the yes action runs at once
 * with no dialog. On a mobile network with no activity in front, neither action runs. With an
 * activity, the negative button runs the no action, and the neutral button runs yes and stops
 * later warnings from asking again. Each step idles the main looper so that posted dialogs and
 * clicks are processed before the counters are read.
 */
package com.velnevel.AntikAuktionDK.utils;

import static com.velnevel.AntikAuktionDK.TestSupport.get;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velnevel.AntikAuktionDK.MainApplication;
import com.velnevel.AntikAuktionDK.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class AlertUtilsTest {
    /**
     * Each counter goes up once per run of its callback.
     */
    private final AtomicInteger _yes = new AtomicInteger();
    private final AtomicInteger _no = new AtomicInteger();

    @Test
    public void theMeteredWarningAsksOnlyWhenItMust() {
        AlertUtils alerts = get(AlertUtils.class);
        setNetwork(ConnectivityManager.TYPE_WIFI);
        warn(alerts);
        assertEquals(1, _yes.get());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Metered with no screen in front: nothing runs.
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        warn(alerts);
        assertEquals(1, _yes.get());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // setup() creates and resumes an activity, so there is a screen in front for a dialog.
        Robolectric.buildActivity(WebViewActivity.class).setup();
        warn(alerts);
        answer(AlertDialog.BUTTON_NEGATIVE);
        // The negative answer leaves yes at 1 and raises no to 1.
        assertEquals(1, _yes.get());
        assertEquals(1, _no.get());

        warn(alerts);
        answer(AlertDialog.BUTTON_NEUTRAL);
        assertEquals(2, _yes.get());
        // reset clears the shadow's record of the latest dialog, so the null check after the next
        // warning shows that no new dialog was built.
        ShadowAlertDialog.reset();
        warn(alerts);
        assertEquals(3, _yes.get());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    private void warn(AlertUtils alerts) {
        alerts.warnUserIfMeteredConnectionBeforeDownload(_yes::incrementAndGet, _no::incrementAndGet);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Clicks the given button on the latest dialog, then idles so the click's work has run; with
     * no dialog recorded, this throws a NullPointerException.
     */
    private static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Replaces the active network with a connected one; only the type changes between calls.
     */
    private static void setNetwork(int type) {
        ConnectivityManager connectivity = (ConnectivityManager) MainApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }
}
