package com.velnevel.AntikAuktionDK.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

import com.velnevel.AntikAuktionDK.MainApplication;
import com.velnevel.AntikAuktionDK.jsapi.JsApiMediator;

import javax.inject.Inject;

/**
 * A web view showing one of the app's own pages, with JavaScript on and the bridge to the app's
 * services.
 */
public abstract class DpsAbstractWebView extends WebView {
    @Inject JsApiMediator _mediator;

    @SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
    protected DpsAbstractWebView(Context context, String assetPath) {
        super(context);
        MainApplication.getApplication().getApplicationGraph().inject(this);
        getSettings().setJavaScriptEnabled(true);
        _mediator.attach(this);
        addJavascriptInterface(new DpsWebViewJavascriptInterface(_mediator), DpsWebViewJavascriptInterface.NAME);
        loadUrl("file:///android_asset/" + assetPath);
    }

    @Override
    public void destroy() {
        _mediator.detach();
        super.destroy();
    }
}
