package com.velnevel.AntikAuktionDK;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

/**
 * MainApplication for the tests. OrmLite keeps its open helper in a static field, which outlives
 * Robolectric's per-test application; releasing it after each test gives the next test its own
 * database.
 */
public class TestMainApplication extends MainApplication implements TestLifecycleApplication {
    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        OpenHelperManager.releaseHelper();
    }
}
