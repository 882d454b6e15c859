/*
 * Object exposed to page JavaScript that forwards string messages to a Web.ActionListener. When
 * scheme is set, messages that do not start with it are logged and dropped.
 */
package com.jalberex.widget.web;

import android.os.Handler;
import android.webkit.JavascriptInterface;

import logging.Logger;

public final class JsBridge {

    public final String tag = JsBridge.class.getSimpleName();

    public Handler handler = null;

    public Web.ActionListener actionListener = null;

    public String scheme = null;

    public JsBridge() {
        // new Handler() binds to the creating thread's Looper, so the listener runs on that thread
        // rather than the WebView's JavaScript thread. The bridge must be built on a thread that
        // has a Looper, normally the UI thread.
        handler = new Handler();
    }

    @JavascriptInterface
    public void bridge(final String message) {
        if (scheme != null) {
            if (!message.startsWith(scheme)) {
                Logger.error(tag, "wrong the scheme");
                Logger.error(tag, "called message : " + message);
                return;
            }
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (actionListener != null) actionListener.onScheme(message);
            }
        });
    }
}
