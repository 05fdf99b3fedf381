package com.velnevel.AntikAuktionDK;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velnevel.AntikAuktionDK.utils.DpsActivity;

/**
 * The app's browser: shows the URL it is started with, and follows links inside itself.
 */
public class WebViewActivity extends DpsActivity {
    private WebView _webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _webView = new WebView(this);
        _webView.setWebViewClient(new WebViewClient());
        setContentView(_webView);
        _webView.loadUrl(getIntent().getDataString());
    }

    @Override
    protected void onDestroy() {
        _webView.destroy();
        super.onDestroy();
    }
}
