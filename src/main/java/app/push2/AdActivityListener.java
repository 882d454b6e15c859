/*
 * Stores the user's push opt-in flags from a server response once a network call completes.
 * "ad_activity" and "activity" each count as enabled only when they equal "A" in any case, and
 * they are saved as the "advertisingPush" and "pushEnable" preferences. Failed calls change
 * nothing.
 */
package app.push2;

import android.content.Context;

import logging.Logger;

import com.belnovex.android.NetworkUtility;

import prefs.PreferenceStore;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdActivityListener implements NetworkUtility.ObjectListener {

    public final Context context;

    public AdActivityListener(final Context context) {
        this.context = context;
    }

    @Override
    public final void onComplete(String code, String message, JSONObject json) {
        // Both fields are read before either put, so if "activity" is missing, getString throws
        // and neither preference is written.
        if (json != null && json.has("ad_activity")) {
            try {
                String adActivity = json.getString("ad_activity");
                String activity = json.getString("activity");

                // 광고성 푸시 설정값
                boolean adActivityEnabed = "A".equalsIgnoreCase(adActivity);

                // 푸시 설정값
                boolean pushEnable = "A".equalsIgnoreCase(activity);

                // 광고성 푸시 설정값 저장
                PreferenceStore.getInstance().putBoolean(context, "advertisingPush", adActivityEnabed);

                // 푸시 설정값 저장
                PreferenceStore.getInstance().putBoolean(context, "pushEnable", pushEnable);

            } catch (JSONException e) {
                Logger.debug("finger_info", e.getMessage());
            }
        }
    }

    @Override
    public final void onError(String code, String message) {
        // 실패시 아무런 행동을 하지 않는다.
    }
}
