/*
 * An empty public class that declares no fields or methods.
 */
package com.velnevel.AntikAuktionDK.placeholder;

public class SdcardBrowserActivity {
}
