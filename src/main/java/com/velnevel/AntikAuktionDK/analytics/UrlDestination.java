/*
 * Lists link destinations; the only one is the in-device browser.
 */
package com.velnevel.AntikAuktionDK.analytics;

public enum UrlDestination {
    IN_DEVICE_BROWSER
}
