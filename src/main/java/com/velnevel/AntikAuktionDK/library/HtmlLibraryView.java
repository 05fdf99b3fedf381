package com.velnevel.AntikAuktionDK.library;

import android.content.Context;

import com.velnevel.AntikAuktionDK.webview.DpsAbstractWebView;

/**
 * The library as a web page, shipped in place of the native one.
 */
public class HtmlLibraryView extends DpsAbstractWebView {
    public HtmlLibraryView(Context context) {
        super(context, "library/index.html");
    }
}
