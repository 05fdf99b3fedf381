/*
 * Builds alert dialogs on the current activity and, before a download, asks for confirmation on a
 * metered network. warnUserIfMeteredConnectionBeforeDownload either runs the positive action at
 * once or posts a dialog to the UI thread whose buttons choose the action, using
 * createAlertBuilder for the activity and PreferencesService to store a remembered choice.
 */
package com.velnevel.AntikAuktionDK.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.velnevel.AntikAuktionDK.MainApplication;
import com.velnevel.AntikAuktionDK.R;
import com.velnevel.AntikAuktionDK.debug.log.DpsLog;
import com.velnevel.AntikAuktionDK.debug.log.DpsLogCategory;
import com.velnevel.AntikAuktionDK.utils.concurrent.ThreadUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AlertUtils
{
	@Inject PreferencesService _preferencesService;
	@Inject NetworkUtils _networkUtils;
	@Inject ThreadUtils _threadUtils;

	@Inject
	public AlertUtils()
	{
	}

	/**
	 * Returns null, after logging, when there is no current activity, so callers must check for
	 * null.
	 */
	public AlertDialog.Builder createAlertBuilder()
	{
		AlertDialog.Builder builder = null;
		if(MainApplication.getCurrentActivity() != null)
		{
			builder = new AlertDialog.Builder(MainApplication.getCurrentActivity());
		}
		else
		{
			DpsLog.e(DpsLogCategory.ACTIVITY, "Cannot create dialog because the currentActivity is null");
		}

		return builder;
	}

	public void warnUserIfMeteredConnectionBeforeDownload(final Runnable positiveRunnable, final Runnable negativeRunnable)
	{
		// The remembered flag is checked first, so the network is queried only while no choice is
		// stored. Example: flag false and metered network shows the dialog; flag true runs
		// positiveRunnable directly.
		if(!_preferencesService.getBoolean(R.string.preference_key_metered_network_remember_decision, false) && _networkUtils.isNetworkMetered())
		{
			_threadUtils.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					AlertDialog.Builder builder = createAlertBuilder();
					// no current activity to show the dialog on
					if(builder == null)
					{
						return;
					}
					builder.setTitle(R.string.alert_title_metered_network);
					builder.setMessage(R.string.alert_message_metered_network);
					// Not cancelable, so the dialog closes only through one of its three buttons.
					builder.setCancelable(false);
					builder.setPositiveButton(R.string.alert_action_yes, new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							positiveRunnable.run();

							dialog.dismiss();
						}
					});
					builder.setNeutralButton(R.string.alert_action_remember, new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							// Storing true makes every later call skip the dialog and run the
							// positive action directly.
							_preferencesService.setBoolean(R.string.preference_key_metered_network_remember_decision, true);
							positiveRunnable.run();

							dialog.dismiss();
						}
					});
					builder.setNegativeButton(R.string.alert_action_cancel, new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							// negativeRunnable is optional, while positiveRunnable is called
							// unchecked and must not be null.
							if(negativeRunnable != null)
							{
								negativeRunnable.run();
							}
							dialog.dismiss();
						}
					});
					builder.show();
				}
			});
		}
		else
		{
			// This path runs positiveRunnable on the caller's thread, whereas the dialog buttons
			// run it on the UI thread.
			positiveRunnable.run();
		}
	}
}
