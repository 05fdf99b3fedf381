package com.velnevel.AntikAuktionDK.utils;

import android.app.Activity;

/**
 * The base of the app's screens.
 */
public class DpsActivity extends Activity {
}
