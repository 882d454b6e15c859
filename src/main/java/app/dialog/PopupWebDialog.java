/*
 * Shows a given URL in a dimmed, centred Web view popup. onCreate sizes the window, wires the
 * close, cancel, dismiss, chrome and action listeners, applies the agent and zoom settings, then
 * loads the URL. openBrowser lets the action listener hand links to an external browsable
 * activity.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.jalberex.R;
import com.jalberex.widget.web.Web;

import info.AppInfo;
import logging.Logger;
import app.services.SessionPrefs;

public final class PopupWebDialog extends Dialog {
    public final Activity activity;
    public Web webView;
    public final String url;

    public PopupWebDialog(@NonNull Activity activity, String url) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);
        this.activity = activity;
        this.url = url;
    }

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_popup_webview_dialog_layout);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = 0.5F;
        getWindow().setAttributes(layoutParams);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setCancelable(false);
        webView = findViewById(R.id.web_view);
        findViewById(R.id.close_view).setOnClickListener(new PopupCloseListener(this));

        setOnCancelListener(new PopupCancelListener(this));
        setOnDismissListener(new PopupDismissListener(this));

        // The agent string carries the app version, session UUID and device model, and is set
        // before any page is loaded.
        webView.setAgent("/samplecust(android," + AppInfo.getVersion(activity) + "," +  SessionPrefs.getUuid(activity) + "," + Build.MODEL + ")");
        webView.setWebChromeClient(new PopupChromeClient(this));
        webView.setWebViewLoadListener(new PopupWebLoadLogger());
        webView.setActivity(activity);
        webView.setOnActionListener(new PopupActionListener(this));

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setInitialScale(1);

        // A null or empty URL dismisses the dialog during creation instead of loading. webView is
        // already assigned by then, so the dismiss listener's window.close() call has a target.
        if (this.url != null && !this.url.isEmpty()) {
            webView.loadUrl(this.url);
        } else {
            this.dismiss();
        }

        Logger.d("NewWebViewDialog", "00");
    }

    public final void show() {
        if (this.activity != null && !this.activity.isFinishing()) {
            super.show();
        }

    }

    /**
     * Package-private for PopupActionListener. A failure to start the activity, such as no app
     * handling the URL, is logged rather than thrown.
     */
    final void openBrowser(final String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            activity.startActivity(intent);

        } catch (Exception e) {
            Logger.d("openBrowser", e.getMessage());
        }
    }

}
