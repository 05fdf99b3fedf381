package com.velnevel.AntikAuktionDK.debug.log;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.velnevel.AntikAuktionDK.MainApplication;

/**
 * Logging for the whole app. Messages are String.format patterns; the category is the tag.
 */
public final class DpsLog {
    private static final String TAG_PREFIX = "Dps.";

    private DpsLog() {}

    public static void d(DpsLogCategory category, String format, Object... args) {
        Log.d(TAG_PREFIX + category, format(format, args));
    }

    public static void w(DpsLogCategory category, String message) {
        Log.w(TAG_PREFIX + category, message);
    }

    public static void w(DpsLogCategory category, Throwable t, String format, Object... args) {
        Log.w(TAG_PREFIX + category, format(format, args), t);
    }

    public static void e(DpsLogCategory category, String format, Object... args) {
        Log.e(TAG_PREFIX + category, format(format, args));
    }

    public static void e(DpsLogCategory category, Throwable t) {
        Log.e(TAG_PREFIX + category, String.valueOf(t.getMessage()), t);
    }

    public static void e(DpsLogCategory category, Throwable t, String format, Object... args) {
        Log.e(TAG_PREFIX + category, format(format, args), t);
    }

    /**
     * Logs the message and shows it to the user. Callable from any thread; the toast is posted to
     * the main looper.
     */
    public static void toast(DpsLogCategory category, final String message) {
        Log.i(TAG_PREFIX + category, message);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainApplication.getAppContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Writes one event line: the event name, then each key=value pair whose value is not empty.
     * Analytics and server logging, which are not part of this build, end here.
     */
    public static void event(DpsLogCategory category, String name, Object... keysAndValues) {
        StringBuilder line = new StringBuilder("event ").append(name);
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            if (value != null && value.toString().length() > 0) {
                line.append(' ').append(keysAndValues[i]).append('=').append(value);
            }
        }
        Log.i(TAG_PREFIX + category, line.toString());
    }

    private static String format(String format, Object... args) {
        return (args == null || args.length == 0) ? format : String.format(format, args);
    }
}
