/*
 * WebView with JavaScript and DOM storage on, exposing a JsBridge to page script and routing
 * navigation through a PageEventClient. The setters pass shared settings to both objects: the
 * action listener and the scheme prefix go to the bridge and to the page client. setActivity must
 * run before the geolocation and upload setters, because those only take effect once it has
 * installed a WebChromeClientImpl.
 */
package com.jalberex.widget.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import logging.Logger;

public class Web extends WebView {

    public JsBridge jsBridge = null;

    public PageEventClient webViewClient = null;

    public WebChromeClientImpl chromeClient = null;

    public LoadListener loadListener = null;

    public Web(Context context, AttributeSet attrs) {
        super(context, attrs);

        jsBridge = new JsBridge();
        webViewClient = new PageEventClient(this);

        // Registered under the name "android", so page script calls android.bridge(message).
        addJavascriptInterface(jsBridge, "android");
        // This plain chrome client stays until setActivity replaces it, so alerts, file choosers
        // and popups get default handling until then.
        setWebChromeClient(new WebChromeClient());
        setWebViewClient(webViewClient);

        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true); // 자바스크립트 실행 허용
        webSettings.setDomStorageEnabled(true);
    }

    public void setOnActionListener(ActionListener listener) {
        jsBridge.actionListener = listener;
        webViewClient.actionListener = listener;
    }

    /**
     * Sends a file chooser result back to the page. parseResult turns the activity result into
     * URIs, or null when cancelled, and the pending callback receives them. The callback is then
     * cleared so the next chooser starts fresh.
     */
    public final void onActivityResult(Intent data, int resultCode) {
        if (chromeClient != null) {
            ValueCallback<Uri[]> callback = chromeClient.filePathCallback;
            if (callback != null) {
                Uri[] uris = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
                callback.onReceiveValue(uris);
            }
            chromeClient.filePathCallback = null;
        }
    }

    public void setWebViewLoadListener(LoadListener listener) {
        loadListener = listener;
    }

    public void setScheme(String scheme) {
        jsBridge.scheme = scheme;
        webViewClient.scheme = scheme;
    }

    public void setActivity(Activity activity) {
        webViewClient.activity = activity;
        chromeClient = new WebChromeClientImpl(activity);
        setWebChromeClient(chromeClient);
    }

    public void setAgent(String userAgent) {
        // A null, empty or whitespace-only agent leaves the user agent unchanged; otherwise the
        // token is appended after a space, and each call appends again.
        if (userAgent == null || userAgent.isEmpty() || userAgent.trim().isEmpty()) {
        } else {
            String agent = getSettings().getUserAgentString();
            getSettings().setUserAgentString(agent + " " + userAgent);
        }
    }

    public void setGeolocationPermissionsListener(WebChromeClientImpl.GpsListener GpsListener) {
        if (chromeClient != null) chromeClient.gpsListener = GpsListener;
    }

    public void setWebImageUploadListener(WebChromeClientImpl.UploadListener uploadListener) {
        if (chromeClient != null) chromeClient.uploadListener = uploadListener;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Runs script in the current page by loading it as a javascript: URL; any return value is
     * discarded.
     */
    public final void runScript(String script) {
        Logger.info("web", script);
        loadUrl("javascript:" + script);
    }

    public interface LoadListener {
        void onLoadStart(String url);
        void onLoadFinish(String url);
    }

    public interface ActionListener {
        void onScheme(String action);
    }
}
