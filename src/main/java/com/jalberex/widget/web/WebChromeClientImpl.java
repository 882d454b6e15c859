/*
 * Chrome client that handles a page's dialogs and requests through an Activity. Popup windows go
 * into one shared OpenWindowDialog, alert and confirm become native AlertDialogs, and geolocation
 * follows the app's runtime location permissions. File chooser requests start a permission request
 * before the page's callback is stored. gpsListener and uploadListener are cast to WebHostEvents
 * and WebHostCallbacks to reach MainActivity, so only those types fit there. filePathCallback
 * waits until Web.onActivityResult answers it.
 */
package com.jalberex.widget.web;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import logging.Logger;

import app.dialog.OpenWindowDialog;

import com.jalberex.R;
import com.jalberex.activity.MainActivity;

import listeners.WebHostCallbacks;
import listeners.WebHostEvents;
import listeners.MediaPermissionCallback;
import listeners.StoragePermissionCallback;

import permission.PermissionCallback;
import permission.PermissionRequest;

import java.util.Objects;

public final class WebChromeClientImpl extends WebChromeClient {

    public GpsListener gpsListener = null;

    public Activity activity = null;

    /**
     * Because this is static, at most one popup dialog is tracked across all instances; it stays
     * referenced until onCloseWindow clears it.
     */
    public static OpenWindowDialog sharedDialog = null;

    //파일업로드용 콜백
    public ValueCallback<Uri[]> filePathCallback = null;

    public UploadListener uploadListener = null;



    public WebChromeClientImpl(Activity activity) {
        this.activity = activity;
    }


    @Override
    public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // A new dialog, given the activity and resultMsg, opens only when none is showing. A
        // second popup request while one is open creates nothing, yet true is still returned,
        // telling WebView the request was handled.
        if(sharedDialog == null || sharedDialog.isShowing() == false){
            sharedDialog = new OpenWindowDialog(activity, resultMsg);
            sharedDialog.show();

            Logger.debug("onWindow_Create0", "onCreateWindow");
            Logger.debug("onWindow_Create0-", "onCreateWindow");
        }
        Logger.debug("onWindow_Create1", "onCreateWindow");
        return true;
    }

    @Override
    public final void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
        // The shared dialog is dismissed and cleared only while it is showing; a hidden one stays
        // referenced and is replaced by the next onCreateWindow.
        if (sharedDialog != null && sharedDialog.isShowing()) {
            sharedDialog.dismiss();
            sharedDialog = null;
            Logger.debug("onWindow_C0", "onCloseWindow");
        } else {
            Logger.debug("onWindow_C1", "onCloseWindow");
        }
        Logger.debug("onWindow_C", "onCloseWindow");
    }


    public interface GpsListener {
    }

    public interface UploadListener {
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {

        // Without a gpsListener every request is denied. With one, both coarse and fine location
        // must be granted, or the request is denied. retain is false, so WebView asks again next
        // time.
        if (this.gpsListener != null) {
            MainActivity mainActivity = ((WebHostEvents) gpsListener).activity;
            int coarseLocation = ContextCompat.checkSelfPermission(mainActivity, Manifest.permission.ACCESS_COARSE_LOCATION);
            int fineLocation = ContextCompat.checkSelfPermission(mainActivity, Manifest.permission.ACCESS_FINE_LOCATION);
            if (coarseLocation != PackageManager.PERMISSION_GRANTED || fineLocation != PackageManager.PERMISSION_GRANTED) {
                callback.invoke(origin, false, false);
                Logger.debug("gerPermission", "PERMISSION_FAIL");
            } else {
                callback.invoke(origin, true, false);
                Logger.debug("gerPermission", "PERMISSION_GRANTED");
            }
        } else {
            callback.invoke(origin, false, false);

        }
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        Logger.debug("onJSALERTw", url);
        Logger.debug("onJSALERTw_msg", message);
        // A dialog needs a live activity; if it is null or finishing, the result is cancelled at
        // once so page script does not stay blocked.
        if (this.activity != null && !this.activity.isFinishing()) {
            // setCancelable(false) forces a button press, so the JsResult is always answered
            // through JsAlertClickListener.
            new AlertDialog.Builder(this.activity).setTitle(R.string.notification).setMessage(message).setPositiveButton(activity.getString(R.string.ok), new JsAlertClickListener(result)).setCancelable(false).show();
        } else {
            result.cancel();
        }
        // Returning true tells WebView this method handles the dialog, which suppresses its
        // default one.
        return true;
    }

    @Override
    public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        Logger.debug("onJSALERTwb", url);
        if (this.activity != null && !this.activity.isFinishing()) {
            // Cancel maps to result.cancel and OK to result.confirm, so confirm() in the page
            // returns false or true; cancelling is disabled here as well.
            new AlertDialog.Builder(this.activity).setTitle(R.string.notification).setMessage(message).setNegativeButton(activity.getString(R.string.cancel), new JsConfirmCancelListener(result)).setPositiveButton(activity.getString(R.string.ok), new JsConfirmOkListener(result)).setCancelable(false).show();
        } else {
            result.cancel();
        }
        return true;
    }

    //웹뷰 파일 업로드 권한 요청
    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        Logger.info("BaseWebChromeClient", "onShowFileChooser");
        // A callback left from an earlier chooser receives null first, so that request is answered
        // before it is replaced.
        if (this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(null);
        }

        if (uploadListener != null) {
            WebHostCallbacks uploadHandler = (WebHostCallbacks) uploadListener;
            // From Android 13 (TIRAMISU) image access is requested as READ_MEDIA_IMAGES, and on
            // older versions as READ_EXTERNAL_STORAGE. Camera and phone state are requested on
            // both, and each branch uses its own callback class.
            int sdkInt = Build.VERSION.SDK_INT;
            MainActivity mainActivity = uploadHandler.activity;
            PermissionRequest.Builder builder;
            PermissionCallback permissionCallback;
            // Android 13 이상은 READ_MEDIA_IMAGES, 그 아래는 READ_EXTERNAL_STORAGE 권한 요청
            if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
                // requireNonNull throws here if the upload handler has no activity, before the new
                // callback is stored.
                builder = new PermissionRequest.Builder(Objects.requireNonNull(mainActivity));
                builder.add("android.permission.CAMERA");
                builder.add("android.permission.READ_PHONE_STATE");
                builder.add("android.permission.READ_MEDIA_IMAGES");
                builder.message = "";
                permissionCallback = new MediaPermissionCallback(uploadHandler);
            } else {
                builder = new PermissionRequest.Builder(Objects.requireNonNull(mainActivity));
                builder.add("android.permission.CAMERA");
                builder.add("android.permission.READ_PHONE_STATE");
                builder.add("android.permission.READ_EXTERNAL_STORAGE");
                builder.message = "";
                permissionCallback = new StoragePermissionCallback(uploadHandler);
            }
            builder.callback = permissionCallback;
            new PermissionRequest(builder).request();
        }
        // The callback is stored even without an uploadListener, so a later onActivityResult can
        // still answer it. Returning true tells WebView the callback will be invoked.
        this.filePathCallback = filePathCallback;

        return true;
    }
}
