/*
 * SettingsFragment is an empty class; it declares no fields or methods.
 */
package com.velnevel.AntikAuktionDK.library.settings;

public class SettingsFragment {
}
