/*
 * Logs the result of the identity removal call and calls onDone on both success and error, so
 * callers carry on as if the removal always succeeded.
 */
package app.push2;

import app.push.UnsubscribeCallback;
import app.push2.PushConstants.PushCallback;

import logging.Logger;

import com.belnovex.android.NetworkUtility;

import org.json.JSONObject;

public final class RemoveIdentityListener implements NetworkUtility.ObjectListener {

    public final PushCallback callback;

    public RemoveIdentityListener(UnsubscribeCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onComplete(String code, String message, JSONObject json) {
        Logger.log("i", "removeIdentity:: onComplete: code: " + code + ", message: " + message);
        if (callback != null) {
            callback.onDone();
        }
    }

    @Override
    public final void onError(String code, String message) {
        Logger.log("i", "removeIdentity:: onComplete: code: " + code + ", message: " + message);
        if (callback != null) {
            callback.onDone();
        }
    }
}
