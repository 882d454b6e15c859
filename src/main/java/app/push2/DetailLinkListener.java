/*
 * Handles the reply that carries a push's detail link. It saves the link on the content callback's
 * adapter. If the link is non-empty, it sets "pushDetailChk", returns the link to the calling
 * screen as a RESULT_OK extra "pushLink" and finishes that activity. Errors are ignored.
 */
package app.push2;

import android.app.Activity;
import android.content.Intent;

import app.dialog.PushContentCallback;
import app.dialog.PushListAdapter;
import app.push2.PushConstants.DetailCallback;

import logging.Logger;

import com.belnovex.android.NetworkUtility;

import prefs.PreferenceStore;

import org.json.JSONObject;

public final class DetailLinkListener implements NetworkUtility.ObjectListener {

    public final DetailCallback detailCallback;

    public DetailLinkListener(PushContentCallback callback) {
        this.detailCallback = callback;
    }

    @Override
    public final void onComplete(String code, String message, JSONObject json) {
        if (detailCallback == null) {
            return;
        }

        // The constructor only accepts a PushContentCallback, so this cast always matches.
        PushContentCallback contentCallback = (PushContentCallback) detailCallback;
        if (json == null) {
            return;
        }
        
        // optString gives an empty string when "link" is absent, so the adapter's link is cleared
        // and the activity stays open.
        String link = json.optString("link");
        PushListAdapter adapter = contentCallback.adapter;
        adapter.detailLink = link;
        Logger.debug("detail_Link", link);
        if (!link.isEmpty()) {

            Activity activity = adapter.activity;
            // The flag is saved before finish so it is already stored when the calling screen
            // reads the result.
            PreferenceStore.getInstance().putBoolean(activity, "pushDetailChk", true);

            Intent intent = new Intent();
            intent.putExtra("pushLink", link);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    @Override
    public final void onError(String code, String message) {
    }
}
