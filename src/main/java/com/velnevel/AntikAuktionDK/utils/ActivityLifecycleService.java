/*
 * Turns Android activity lifecycle callbacks into signals. The constructor registers one listener
 * with the application, and each callback dispatches its activity, or the activity paired with its
 * bundle, on the matching signal. Only the resumed, post-resumed, paused and destroyed signals
 * have getters here.
 */
package com.velnevel.AntikAuktionDK.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.velnevel.AntikAuktionDK.MainApplication;
import com.velnevel.AntikAuktionDK.signal.Signal;
import com.velnevel.AntikAuktionDK.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ActivityLifecycleService
{
	private final SignalFactory.SignalImpl<ActivityBundle> _activityCreatedSignal;
	private final SignalFactory.SignalImpl<Activity> _activityStartedSignal;
	private final SignalFactory.SignalImpl<Activity> _activityResumedSignal;
	private final SignalFactory.SignalImpl<Activity> _activityPostResumedSignal;
	private final SignalFactory.SignalImpl<Activity> _activityPausedSignal;
	private final SignalFactory.SignalImpl<Activity> _activityStoppedSignal;
	private final SignalFactory.SignalImpl<ActivityBundle> _activitySaveInstanceStateSignal;
	private final SignalFactory.SignalImpl<Activity> _activityDestroyedSignal;

	@Inject
	public ActivityLifecycleService(MainApplication appContext, SignalFactory signalFactory)
	{
		// The inner listener holds this instance, so registering it keeps the service reachable
		// from the application.
		appContext.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbackListener());
		_activityCreatedSignal = signalFactory.createSignal();
		_activityStartedSignal = signalFactory.createSignal();
		_activityResumedSignal = signalFactory.createSignal();
		_activityPostResumedSignal = signalFactory.createSignal();
		_activityPausedSignal = signalFactory.createSignal();
		_activityStoppedSignal = signalFactory.createSignal();
		_activitySaveInstanceStateSignal = signalFactory.createSignal();
		_activityDestroyedSignal = signalFactory.createSignal();
	}

	public Signal<Activity> getActivityResumedSignal()
	{
		return _activityResumedSignal;
	}
	
	public Signal<Activity> getActivityPostResumedSignal()
	{
		return _activityPostResumedSignal;
	}
	
	public Signal<Activity> getActivityPausedSignal()
	{
		return _activityPausedSignal;
	}
	
	public Signal<Activity> getActivityDestroyedSignal()
	{
		return _activityDestroyedSignal;
	}

	/**
	 * Each callback only forwards to its signal; any filtering by activity is left to listeners.
	 */
	private class ActivityLifecycleCallbackListener implements Application.ActivityLifecycleCallbacks
	{
		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState)
		{
			// savedInstanceState is null on a first launch and non-null when the activity is
			// recreated from saved state.
			_activityCreatedSignal.dispatch(new ActivityBundle(activity, savedInstanceState));
		}

		@Override
		public void onActivityStarted(Activity activity)
		{
			_activityStartedSignal.dispatch(activity);
		}

		@Override
		public void onActivityResumed(Activity activity)
		{
			// Post-resumed is dispatched only after the resumed dispatch call returns, giving
			// listeners a second phase that follows the resumed one.
			_activityResumedSignal.dispatch(activity);
			_activityPostResumedSignal.dispatch(activity);
		}

		@Override
		public void onActivityPaused(Activity activity)
		{
			_activityPausedSignal.dispatch(activity);
		}

		@Override
		public void onActivityStopped(Activity activity)
		{
			_activityStoppedSignal.dispatch(activity);
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState)
		{
			// outState is the bundle Android will save, so listeners can write into it through the
			// ActivityBundle before it is stored.
			_activitySaveInstanceStateSignal.dispatch(new ActivityBundle(activity, outState));
		}

		@Override
		public void onActivityDestroyed(Activity activity)
		{
			_activityDestroyedSignal.dispatch(activity);
		}
	}

	/**
	 * Pairs an activity with its bundle in final fields, because each signal carries a single
	 * value.
	 */
	public static class ActivityBundle
	{
		public final Activity activity;
		public final Bundle bundle;

		public ActivityBundle(Activity activity, Bundle bundle)
		{
			this.activity = activity;
			this.bundle = bundle;
		}
	}
}
