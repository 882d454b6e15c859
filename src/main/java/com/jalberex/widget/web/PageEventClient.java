/*
 * Passes WebView page start and finish events to the load listener of the Web it was built with,
 * after the superclass handling runs. Start URLs are also logged.
 */
package com.jalberex.widget.web;

import android.graphics.Bitmap;
import android.webkit.WebView;

import logging.Logger;

public final class PageEventClient extends WebViewClientImpl {

	public final Web web;

	public PageEventClient(final Web web) {
		super();
		this.web = web;
	}

	@Override
	public void onPageFinished(final WebView view, final String url) {
		super.onPageFinished(view, url);
		// The listener is read on every event, so it can be set or cleared after this client is
		// created.
		if (this.web.loadListener != null) {
			this.web.loadListener.onLoadFinish(url);
		}
	}

	@Override
	public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		Logger.d("WEBVIEW_WE", url);
		if (this.web.loadListener != null) {
			this.web.loadListener.onLoadStart(url);
		}
	}

}
