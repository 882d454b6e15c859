/*
 * Logs the result of the identity registration call and calls onDone on both success and error, so
 * a failed registration never stops the caller's flow.
 */
package app.push2;

import app.push.IdentityCallback;
import app.push2.PushConstants.PushCallback;

import logging.Logger;

import com.belnovex.android.NetworkUtility;

import org.json.JSONObject;

public final class RegisterIdentityListener implements NetworkUtility.ObjectListener {

    public final PushCallback callback;

    public RegisterIdentityListener(IdentityCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onComplete(String code, String message, JSONObject json) {
        Logger.log("i", "registerBelnoVexIdentity:: onComplete: code: " + code + ", message: " + message);
        if (callback != null) {
            callback.onDone();
        }
    }

    @Override
    public final void onError(String code, String message) {
        // Errors reach the same onDone as success; the caller is not told that the call failed.
        Logger.log("i", "registerBelnoVexIdentity:: onComplete: code: " + code + ", message: " + message);
        if (callback != null) {
            callback.onDone();
        }
    }
}
