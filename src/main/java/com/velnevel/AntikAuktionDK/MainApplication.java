package com.velnevel.AntikAuktionDK;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.velnevel.AntikAuktionDK.signal.Signal;
import com.velnevel.AntikAuktionDK.utils.ActivityLifecycleService;

import dagger.ObjectGraph;

/**
 * Builds the object graph when the process starts and keeps track of the activity in front.
 */
public class MainApplication extends Application {
    /** The reader's own version, reported to web pages as the viewer version. */
    public static final String VIEWER_VERSION = "1.0";

    private static MainApplication _application;
    private static volatile Activity _currentActivity;

    private ObjectGraph _applicationGraph;

    public static MainApplication getApplication() {
        return _application;
    }

    public static Context getAppContext() {
        return _application.getApplicationContext();
    }

    /**
     * The activity last resumed, or null once it paused or was destroyed.
     */
    public static Activity getCurrentActivity() {
        return _currentActivity;
    }

    public ObjectGraph getApplicationGraph() {
        return _applicationGraph;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        _application = this;
        _currentActivity = null;
        _applicationGraph = ObjectGraph.create(new ApplicationModule(this));
        // Classes such as SignalingArrayList read their static fields in their constructors, so
        // these must be filled before anything else is built.
        _applicationGraph.injectStatics();

        ActivityLifecycleService lifecycleService = _applicationGraph.get(ActivityLifecycleService.class);
        lifecycleService.getActivityResumedSignal().add(new Signal.Handler<Activity>() {
            @Override
            public void onDispatch(Activity activity) {
                _currentActivity = activity;
            }
        });
        Signal.Handler<Activity> leftHandler = new Signal.Handler<Activity>() {
            @Override
            public void onDispatch(Activity activity) {
                // Another activity may already have resumed; only the one leaving is forgotten.
                if (_currentActivity == activity) {
                    _currentActivity = null;
                }
            }
        };
        lifecycleService.getActivityPausedSignal().add(leftHandler);
        lifecycleService.getActivityDestroyedSignal().add(leftHandler);
    }
}
