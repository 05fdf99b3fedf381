/*
 * Reads and writes boolean and string preferences in one private preferences file, turning each
 * key resource id into its string through the context. Writes use apply(), so the new value is
 * visible to reads at once while the disk write happens asynchronously.
 */
package com.velnevel.AntikAuktionDK.utils;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's shared preferences, keyed by string resources.
 */
@Singleton
public class PreferencesService {
    private final Context _context;
    private final SharedPreferences _preferences;

    @Inject
    public PreferencesService(Context context) {
        _context = context;
        // The package name plus "_preferences" is the file that PreferenceManager's default
        // preferences use, so preference screens and this service share the same values.
        _preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(int keyRes, boolean defaultValue) {
        // A key resource id that does not exist makes getString throw Resources.NotFoundException.
        return _preferences.getBoolean(_context.getString(keyRes), defaultValue);
    }

    public void setBoolean(int keyRes, boolean value) {
        _preferences.edit().putBoolean(_context.getString(keyRes), value).apply();
    }

    public String getString(int keyRes, String defaultValue) {
        return _preferences.getString(_context.getString(keyRes), defaultValue);
    }

    /**
     * A null value removes the key.
     */
    public void setString(int keyRes, String value) {
        _preferences.edit().putString(_context.getString(keyRes), value).apply();
    }
}
