/*
 * Drives the start-up screen. Construction asks BelnoVexManager for device info;
 * AppVersionCallback then chooses between showNetworkErrorDialog, an update dialog or
 * moveToVideoIntro. moveToVideoIntro starts the video intro, copying push extras from launchIntent
 * when it was set, and finishes this screen. showNetworkErrorDialog and openUrl both end by
 * finishing the activity and killing the app's process.
 */
package app.push;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.jalberex.R;
import com.jalberex.activity.VideoIntroActivity;
import com.belnovex.android.BelnoVexManager;

import java.util.Objects;

import app.push2.AdActivityListener;
import app.push2.PushConstants;
import listeners.BaseActivity;
import ui.IntroView;
import ui.WebBridge;
import logging.Logger;

public final class IntroController extends BaseHandler {
    /**
     * Set by the owner; while it stays null, moveToVideoIntro forwards no push data at all.
     */
    public Intent launchIntent;
    public final IntroView activity;

    /**
     * Creating the controller also requests device info from BelnoVexManager. launchIntent
     * starts null and must be set before moveToVideoIntro for push extras to be forwarded.
     */
    public IntroController(IntroView activityListener) {
        super(activityListener);
        this.launchIntent = null;
        this.activity = activityListener;
        new PushConstants();
        BaseActivity baseActivity = (BaseActivity) activityListener;
        BelnoVexManager.getInstance(baseActivity).getDeviceInfo(new AdActivityListener(baseActivity));
    }

    /**
     * The dialog cannot be cancelled, so OK is its only exit: it sends the task to the background,
     * finishes the activity and kills this process. requireNonNull throws if the view is null.
     */
    public final void showNetworkErrorDialog() {
        WebBridge context = this.activity;
        new AlertDialog.Builder(Objects.requireNonNull((BaseActivity) context))
                .setTitle(R.string.notification)
                .setMessage(R.string.fail_connection)
                .setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        IntroController controller = IntroController.this;
                        Activity baseActivity = (BaseActivity) controller.activity;
                        baseActivity.moveTaskToBack(true);
                        controller.activity.finish();
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }).setCancelable(false).show();
    }

    /**
     * Tries to view the URL; if that throws, it falls back to the app's own store page through a
     * market URI, and only logs if that fails too. Either way, 300 ms after the attempt the
     * activity is finished and the process killed.
     */
    public final void openUrl(final String url) {
        WebBridge context = this.activity;
        try {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        } catch (Exception e) {
            try {
                Context baseActivity = (BaseActivity) context;
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + baseActivity.getPackageName())));
            } catch (Exception e2) {
                Logger.d("marketErr", e2.getMessage());
            }
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                IntroController.this.activity.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }, 300L);
    }

    /**
     * Builds the intent to VideoIntroActivity and finishes the intro screen right after starting
     * it.
     */
    public final void moveToVideoIntro() {
        Log.d("moveActivity", "move");
        IntroView context = this.activity;
        Intent intent = new Intent(Objects.requireNonNull((BaseActivity) context), VideoIntroActivity.class);
        if (this.launchIntent != null) {
            // The push flag is copied even when false; the four string extras follow only when it
            // is true, and they are copied as they are, null included.
            boolean z = this.launchIntent.getBooleanExtra("push", false);
            intent.putExtra("push", z);
            if (z) {
                String pushURL = this.launchIntent.getStringExtra("pushURL");
                String messageId = this.launchIntent.getStringExtra("messageId");
                String pushMode = this.launchIntent.getStringExtra("pushMode");
                String labelCode = this.launchIntent.getStringExtra("labelCode");
                intent.putExtra("pushURL", pushURL);
                intent.putExtra("messageId", messageId);
                intent.putExtra("labelCode", labelCode);
                intent.putExtra("pushMode", pushMode);
            }
        }
        context.startActivity(intent);
        context.finish();
    }
}
