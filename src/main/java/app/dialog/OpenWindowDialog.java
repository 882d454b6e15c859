/*
 * Hosts a window opened by a web page. The constructor keeps the activity and the pending result
 * message. onCreate sizes a dimmed, centred window, places its Web view in the WebViewTransport
 * carried by that message, and sends the message so the new window opens there. The close view, a
 * page-side window close and the closeOpenWindow action each dismiss the dialog, and the cancel
 * and dismiss listeners run window.close() in the page.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalberex.R;
import com.jalberex.widget.web.Web;

import info.AppInfo;
import prefs.PreferenceStore;
import app.services.SessionPrefs;

public final class OpenWindowDialog extends Dialog {
    public final Activity activity;
    public final Message resultMessage;
    public View closeView;
    public Web webView;
    public TextView titleText;

    public OpenWindowDialog(@NonNull Activity activity, Message resultMsg) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);

        this.activity = activity;
        this.resultMessage = resultMsg;
    }

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.window_open_webview_dialog_layout);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        // Assigning flags replaces every window flag with FLAG_DIM_BEHIND alone. The 0.5 dimAmount
        // then applies behind the full-width, content-height window.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = 0.5F;
        getWindow().setAttributes(layoutParams);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setCancelable(false);

        webView = findViewById(R.id.web_view);
        closeView = findViewById(R.id.close_view);
        titleText = findViewById(R.id.open_window_title);

        // A missing or empty popupTitle preference leaves the title blank.
        String title = PreferenceStore.getInstance().getString(activity, "popupTitle");
        if(title != null && !title.isEmpty()) {
            titleText.setText(PreferenceStore.getInstance().getString(activity, "popupTitle"));
        }else{
            titleText.setText("");
        }

        closeView.setOnClickListener(new OpenWindowCloseListener(this));
        setOnCancelListener(new OpenWindowCancelListener(this));
        setOnDismissListener(new OpenWindowDismissListener(this));
        // hand this dialog's web view to the pending new-window request
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMessage.obj;
        transport.setWebView(webView);

        // The agent, built from app version, session UUID and device model, is set before
        // sendToTarget. It is therefore in place before the message is handled.
        webView.setAgent("/samplecust(android," + AppInfo.getVersion(activity) + "," +  SessionPrefs.getUuid(activity) + "," + Build.MODEL + ")");
        resultMessage.sendToTarget();

        webView.setWebChromeClient(new OpenWindowChromeClient(this));
        webView.setWebViewLoadListener(new WebViewLoadLogger());
        webView.setActivity(activity);
        webView.setOnActionListener(new OpenWindowActionListener(this));


        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        // Initial scale 1 with a wide viewport makes the page start zoomed out to its width. Pinch
        // zoom stays enabled while the on-screen controls are hidden.
        webView.setInitialScale(1);

        Log.d("NewWebViewDialog", "01");
    }

    /**
     * When the activity is null or finishing, nothing is shown and the caller is not told.
     */
    public final void show() {
        if (this.activity != null && !this.activity.isFinishing()) {
            super.show();
        }
    }
}
