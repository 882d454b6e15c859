/*
 * Relays a network outcome to a PushCallback. Success calls onDone, while an error passes the
 * server's message to onFailure, so callers can tell failures apart.
 */
package app.push2;

import app.push2.PushConstants.PushCallback;

import com.belnovex.android.NetworkUtility;

import org.json.JSONObject;

public final class ErrorForwardListener implements NetworkUtility.ObjectListener {

    public final PushCallback callback;

    public ErrorForwardListener(PushCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onComplete(String code, String message, JSONObject json) {
        if (callback != null) {
            callback.onDone();
        }
    }

    @Override
    public final void onError(String code, String message) {
        if (callback != null) {
            callback.onFailure(message);
        }
    }
}
