/*
 * An empty public class that has no fields or methods.
 */
package com.velnevel.AntikAuktionDK.webview;

public class DpsWebViewGestureListener {
}
