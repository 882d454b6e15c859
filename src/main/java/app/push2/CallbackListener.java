/*
 * Calls the given callback's onDone on both success and error, with no logging, so callers cannot
 * tell the two outcomes apart.
 */
package app.push2;

import app.push2.PushConstants.PushCallback;

import com.belnovex.android.NetworkUtility;

import org.json.JSONObject;

public final class CallbackListener implements NetworkUtility.ObjectListener {

    public final PushCallback callback;

    public CallbackListener(PushCallback callback) {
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
            callback.onDone();
        }
    }
}
