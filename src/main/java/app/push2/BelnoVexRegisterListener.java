/*
 * Logs the result of the registration call and then calls onDone on both success and error, so the
 * caller's flow goes on whether or not the call worked.
 */
package app.push2;

import app.push.UpdateDialogCallback;
import app.push2.PushConstants.PushCallback;

import logging.Logger;

import com.belnovex.android.NetworkUtility;

import org.json.JSONObject;

public final class BelnoVexRegisterListener implements NetworkUtility.ObjectListener {

    public final PushCallback callback;

    public BelnoVexRegisterListener(UpdateDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onComplete(String code, String message, JSONObject json) {
        Logger.log("i", "registerBelnoVex:: onComplete: code: " + code + ", message: " + message);
        if (callback != null) {
            callback.onDone();
        }
    }

    @Override
    public final void onError(String code, String message) {
        Logger.log("i", "registerBelnoVex:: onError: code: " + code + ", message: " + message);
        // Errors are only logged; onFailure is never called from here.
        if (callback != null) {
            callback.onDone();
        }
    }
}
