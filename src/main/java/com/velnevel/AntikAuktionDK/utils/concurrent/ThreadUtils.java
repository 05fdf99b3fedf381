package com.velnevel.AntikAuktionDK.utils.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ThreadUtils {
    private final Handler _mainHandler = new Handler(Looper.getMainLooper());

    @Inject
    public ThreadUtils() {}

    /**
     * Threads are named "name-1", "name-2", ... so they can be told apart in traces.
     */
    public static ThreadFactory getNamedThreadFactory(final String name) {
        return new ThreadFactory() {
            private final AtomicInteger _count = new AtomicInteger();

            @Override
            public Thread newThread(Runnable runnable) {
                return new Thread(runnable, name + "-" + _count.incrementAndGet());
            }
        };
    }

    /**
     * Runs at once when called on the UI thread, otherwise posts to it.
     */
    public void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            _mainHandler.post(runnable);
        }
    }

    /**
     * Posts to the UI thread after the delay. With replacePending, an earlier post of the same
     * runnable that has not run yet is dropped, so only the latest one runs.
     */
    public void postOnUiThread(Runnable runnable, long delayMs, boolean replacePending) {
        if (replacePending) {
            _mainHandler.removeCallbacks(runnable);
        }
        _mainHandler.postDelayed(runnable, delayMs);
    }
}
