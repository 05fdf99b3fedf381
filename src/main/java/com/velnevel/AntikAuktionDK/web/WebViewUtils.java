/*
 * An empty public class in the web package with no members.
 */
package com.velnevel.AntikAuktionDK.web;

public class WebViewUtils {
}
