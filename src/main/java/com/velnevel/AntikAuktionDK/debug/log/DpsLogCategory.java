package com.velnevel.AntikAuktionDK.debug.log;

/**
 * The area of the app a log line comes from; it becomes the log tag.
 */
public enum DpsLogCategory {
    ACTIVITY,
    FOLIO_CONTROLLER,
    FOLIO_VIEW,
    FOLIO_VIEWMODEL,
    DATABASE,
    OVERLAYS,
    JS_BRIDGE,
    ENTITLEMENT,
    FOLIO_PROCESSING,
    WEBVIEW,
    LIBRARY,
    ANALYTICS
}
