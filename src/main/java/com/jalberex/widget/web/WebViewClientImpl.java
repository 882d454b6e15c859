/*
 * Turns in-page navigation into app actions or external intents. Both shouldOverrideUrlLoading
 * overloads read a "scheme" query parameter from the URL. A non-blank value that matches the
 * configured prefix goes to the ActionListener and consumes the load. A URL without one goes to
 * handleUrlLoading, which opens tel: links and non-web schemes in other apps and leaves http,
 * https and javascript URLs to the WebView. activity must be set before any external link is
 * followed, since every startActivity goes through it.
 */
package com.jalberex.widget.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import logging.Logger;

import java.net.URISyntaxException;

public class WebViewClientImpl extends WebViewClient {

    public String scheme = null;

    public Activity activity;

    public Web.ActionListener actionListener = null;

    /**
     * This overload receives a WebResourceRequest on newer WebViews; the String overload below
     * carries the same logic for older ones.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

        String action = "";
        // getQueryParameter throws on opaque URIs such as "tel:123"; the catch leaves action empty
        // so such URLs fall through to handleUrlLoading.
        try {
            String schemeUrl = request.getUrl().toString();
            Uri url = Uri.parse(schemeUrl);
            String scheme = url.getQueryParameter("scheme");
            if (!isBlank(scheme)) {
                action = scheme;
            }
        } catch (Exception e) {
        }
        Logger.debug("shouldOverrideUrlLoading_webview", request.getUrl().toString());

        if (!isBlank(action)) {
            if (scheme != null && !action.startsWith(scheme)) {
                return super.shouldOverrideUrlLoading(view, request);
            } else if (actionListener != null) {
                actionListener.onScheme(action);
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, request);
            }
        } else {
            String url = request.getUrl().toString();
            Logger.info("b", url);
            return handleUrlLoading(url);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String _url) {
        String action = "";
        try {
            String scheme;

            Uri url = Uri.parse(_url);
            scheme = url.getQueryParameter("scheme");
            if (!isBlank(scheme)) {
               action = scheme;
            }
        } catch (Exception e) {

        }
        Logger.debug("shouldOverrideUrlLoading_webview0", _url);

        // Same decision as the request overload: a prefix mismatch or a missing listener falls
        // back to the default, otherwise the listener consumes the load.
        if (!isBlank(action)) {
            if (scheme != null && !action.startsWith(scheme)) {
                return super.shouldOverrideUrlLoading(view, _url);
            } else if (actionListener != null) {
                actionListener.onScheme(action);
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, _url);
            }
        } else {
            Logger.info("b", _url);
            return handleUrlLoading(_url);
        }
    }

    /**
     * True for null, empty or whitespace-only strings; the null test must come first to avoid
     * calling isEmpty on null.
     */
    public static boolean isBlank(String str) {
        return (str == null) || (str.isEmpty()) || (str.trim().isEmpty());
    }


    /**
     * tel:, intent 및 외부 스킴 URL 처리
     */
    public final boolean handleUrlLoading(String url) {
        Logger.debug("shouldOverrideUrlLoading_webview1", url);
        // tel: links open through ACTION_VIEW and return true, while intent links go to
        // startExternalIntent. An exception on either path, such as a null activity, is logged and
        // ends in return false, so the WebView loads the URL itself.
        if (url.startsWith("intent") || url.startsWith("tel:")) {

            try {
                if (url.startsWith("tel:")) {
                    Intent intentCTM = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    activity.startActivity(intentCTM);
                    return true;
                } else {
                    Logger.info("b", url);
                    return startExternalIntent(url);
                }
            } catch (Exception e) {
                Logger.debug("baseClient_exp", e.getMessage());
            }

        } else {
            // Every other URL also goes to startExternalIntent, which returns false for http,
            // https and javascript so those stay in the WebView.
            Logger.info("b", url);
            return startExternalIntent(url);
        }


        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Logger.debug("onpagefinish_webview_st", url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        Logger.debug("onpagefinish_webview_ed", url);

    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String message, String failingUrl) {
        Logger.info("b", "error : " + errorCode + ", message : " + message);
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The base WebViewClient cancels the load on any SSL error, so pages with certificate
        // errors do not load; this override only adds logging.
        super.onReceivedSslError(view, handler, error);
        Logger.debug("onReceivedSslError", error.toString());
    }

    /**
     * 외부 URL 클릭시 이동작업
     */
    public final boolean startExternalIntent(String url) {
        // Returning false lets the WebView load network and javascript: URLs itself.
        if (URLUtil.isNetworkUrl(url) || URLUtil.isJavaScriptUrl(url)) {
            return false;
        }

        Uri uri = null;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
            return false;
        }
        //intent:로 시작하는건지 확인
        if ("intent".equals(uri.getScheme())) {
            Intent intent;

            try {
                // URI_INTENT_SCHEME parses the intent: URL's fragment into action, package, extras
                // and so on; a malformed one returns false so the WebView handles it.
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException e) {
                return false;
            }
            // Adding CATEGORY_BROWSABLE and clearing the component and selector limit the launch
            // to activities that accept browsable intents, rather than a class named in the URL.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);

            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // 없다면 해당 패키지명으로 플레이스토어에 이동해서 설치하자.
                String pkgName = intent.getPackage();
                if (TextUtils.isEmpty(pkgName)) {
                    return false;
                }
                Intent playStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgName));
                activity.startActivity(playStore);
            }

            return true;
        }
        // intent: 스킴이 아닐 경우 기본 VIEW 인텐트로 시도
        try {
            // Any other scheme is tried as a plain ACTION_VIEW; if no handler exists, false is
            // returned and the WebView attempts the URL.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
