/*
 * Gives page JavaScript one entry point and hands each message string to the mediator unchanged,
 * leaving parsing and dispatch to it.
 */
package com.velnevel.AntikAuktionDK.webview;

import android.webkit.JavascriptInterface;

import com.velnevel.AntikAuktionDK.jsapi.JsApiMediator;

/**
 * The object pages see as window.DpsNative: DpsNative.postMessage(JSON.stringify(message)).
 */
public class DpsWebViewJavascriptInterface {
    public static final String NAME = "DpsNative";

    private final JsApiMediator _mediator;

    public DpsWebViewJavascriptInterface(JsApiMediator mediator) {
        _mediator = mediator;
    }

    /**
     * Only annotated methods are visible to JavaScript; calls arrive on a WebView background
     * thread, not the UI thread.
     */
    @JavascriptInterface
    public void postMessage(String message) {
        _mediator.handleMessage(message);
    }
}
