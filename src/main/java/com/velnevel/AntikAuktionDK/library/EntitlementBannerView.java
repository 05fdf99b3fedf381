package com.velnevel.AntikAuktionDK.library;

import android.content.Context;

import com.velnevel.AntikAuktionDK.webview.DpsAbstractWebView;

/**
 * The banner page above the native library.
 */
public class EntitlementBannerView extends DpsAbstractWebView {
    public EntitlementBannerView(Context context) {
        super(context, "banner/index.html");
    }
}
