// Stand-in for the BelnoVex push SDK's entry point. The app's keys are the string resources
// belnovex_app_key, belnovex_app_secret and belnovex_sender_id; the device token is the one the
// message service last received (BelnoVexFcmListener.onNewToken). Every call but setDevice posts
// the app keys and the registered idx with its own values to the push server (FPConstantsAPI).
package com.belnovex.android;

import android.content.Context;
import android.os.Bundle;

import com.belnovex.android.dataset.PushList;

import java.util.HashMap;

public class BelnoVexManager {
    private static final BelnoVexManager instance = new BelnoVexManager();
    public Context context;

    public static BelnoVexManager getInstance(Context context) {
        instance.context = context.getApplicationContext();
        return instance;
    }

    private String key(String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }

    /** Registers this device, or brings its registration up to date (FPDeviceRegistration). */
    public void setDevice(NetworkUtility.ObjectListener listener) {
        String senderId = key("belnovex_sender_id");
        FPPreferences.getInstance(context).put(senderId, FPPrefConstants.getInstance().getProjectNumber());
        String token = FPPreferences.getString(BelnoVexFcmListener.TOKEN_KEY);
        new FPDeviceRegistration(context).registerDevice(key("belnovex_app_key"), key("belnovex_app_secret"), senderId, token, listener);
    }

    private void request(String call, NetworkUtility.ObjectListener listener, Object... values) {
        String appKey = key("belnovex_app_key");
        HashMap<Object, Object> map = new HashMap<>();
        map.put("appid", appKey);
        map.put("appkey", key("belnovex_app_secret"));
        map.put("token_idx", FPUtility.getInstance(context).getTokenIdx(appKey));
        map.put("device_type", "A");
        for (int i = 0; i < values.length; i += 2) {
            map.put(values[i], values[i + 1]);
        }
        NetworkUtility network = new NetworkUtility(context);
        if (!network.networkState.isConnected()) {
            if (listener != null) {
                listener.onError("-1", NetworkUtility.FAIL_MESSAGE);
            }
            return;
        }
        network.params = map;
        network.networkObject(listener);
        network.new RequestTask().execute(FPConstantsAPI.getInstance().url(call));
    }

    /** Answers idx, device, activity and ad_activity ("A" on, "D" off), identity. */
    public void getDeviceInfo(NetworkUtility.ObjectListener listener) {
        request("getDeviceInfo", listener);
    }

    public void getDeviceTag(NetworkUtility.ObjectListener listener) {
        request("getDeviceTag", listener);
    }

    /** Answers total and pushList (PushList keys), newest first. */
    public void getPushListPage(int page, int count, NetworkUtility.ObjectListener listener) {
        request("getPushList", listener, "page", page, "cnt", count);
    }

    /** Marks the message opened. */
    public void checkPush(String msgTag, String mode, String labelCode, NetworkUtility.ObjectListener listener) {
        request("checkPush", listener, PushList.MSGTAG, msgTag, PushList.MODE, mode, PushList.LABELCODE, labelCode);
    }

    public void getPushContent(String msgTag, String mode, NetworkUtility.ObjectListener listener) {
        request("getPushContent", listener, PushList.MSGTAG, msgTag, PushList.MODE, mode);
    }

    public void setPushAlive(boolean enable, NetworkUtility.ObjectListener listener) {
        request("setPushAlive", listener, "activity", enable ? "A" : "D");
    }

    public void setAdvertisePushEnable(boolean enable, NetworkUtility.ObjectListener listener) {
        request("setAdvertisePushEnable", listener, "ad_activity", enable ? "A" : "D");
    }

    public void setUniqueIdentity(String identity, boolean reset, String tag, NetworkUtility.ObjectListener listener) {
        request("setIdentity", listener, "identity", identity);
    }

    public void removeIdentity(NetworkUtility.ObjectListener listener) {
        request("removeIdentity", listener);
    }

    /** The message's data keys are "data." and the push list's key names. */
    public static String getMessageId(Bundle data) {
        return data.getString("data." + PushList.MSGTAG);
    }

    public static String getMessageLabel(Bundle data) {
        return data.getString("data." + PushList.LABELCODE);
    }

    public static String getPushMode(Bundle data) {
        return data.getString("data." + PushList.MODE);
    }
}
