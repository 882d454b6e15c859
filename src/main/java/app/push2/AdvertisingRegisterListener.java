/*
 * Handles the reply to a change of the advertising-push setting. On success the requested flag is
 * saved as "advertisingPush" and the caller's onDone runs. Error code "201" is handled the same
 * way as success. Any other error leaves the stored flag unchanged and passes a "(code : X,
 * description : Y)" text to onFailure.
 */
package app.push2;

import android.content.Context;

import app.push.PushAdvertisingCallback;
import app.push2.PushConstants.PushCallback;

import logging.Logger;

import com.belnovex.android.NetworkUtility;

import prefs.PreferenceStore;

import listeners.BaseActivity;

import org.json.JSONObject;

public final class AdvertisingRegisterListener implements NetworkUtility.ObjectListener {

    public final Context context;
    public final boolean advertising;
    public final PushCallback callback;

    public AdvertisingRegisterListener(final BaseActivity activity, boolean advertising, PushAdvertisingCallback callback) {
        this.context = activity;
        this.advertising = advertising;
        this.callback = callback;
    }

    @Override
    public final void onComplete(String code, String message, JSONObject json) {
        Logger.log("i", "registerBelnoVexAdvertising:: onComplete: code: " + code + ", message: " + message);

        // 광고성 푸시 설정값 저장
        PreferenceStore.getInstance().putBoolean(context, "advertisingPush", advertising);

        if (callback != null) {
            callback.onDone();
        }
    }

    @Override
    public final void onError(String code, String message) {
        Logger.log("i", "registerBelnoVexAdvertising:: onError: code: " + code + ", message: " + message);

        String errorMessage = "(code : " + code + ", description : " + message + ")";
        // Only the exact string "201" is taken as success; a null code goes to the failure branch.
        if ("201".equals(code)) {

            // 광고성 푸시 설정값 저장
            PreferenceStore.getInstance().putBoolean(context, "advertisingPush", advertising);

            if (callback != null) {
                callback.onDone();
            }

        } else {

            if (callback != null) {
                // The built message holds both the server code and its description, so the caller
                // gets them in one string.
                callback.onFailure(errorMessage);
            }
        }
    }
}
