// Stand-in for the BelnoVex push SDK's utility: the app's values the registration sends, the
// registered values kept in FPPreferences, and the "xml record" (the SharedPreferences file
// belnovex_record) that keeps package, app key, idx and token per app key.
package com.belnovex.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

public class FPUtility {
    public static Context appContext;
    private static final FPUtility instance = new FPUtility();

    public static FPUtility getInstance(Context context) {
        appContext = context.getApplicationContext();
        FPPreferences.getInstance(appContext);
        return instance;
    }

    /** An empty value reports code and message to the listener and gives false. */
    public boolean checkParam(String value, String code, String message, NetworkUtility.ObjectListener listener) {
        if (value == null || value.isEmpty()) {
            if (listener != null) {
                listener.onError(code, message);
            }
            return false;
        }
        return true;
    }

    public String getAppVersionName() {
        try {
            return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The mobile country code of the current configuration, 0 when unknown. */
    public int getCountryCode() {
        return appContext.getResources().getConfiguration().mcc;
    }

    public String getPackageName() {
        return appContext.getPackageName();
    }

    public boolean containsIdx() {
        return FPPreferences.contains(FPPrefConstants.getInstance().getTokenIdx());
    }

    public String getIdx() {
        return FPPreferences.getString(FPPrefConstants.getInstance().getTokenIdx());
    }

    public String getAppKey() {
        return FPPreferences.getString(FPPrefConstants.getInstance().getAppKey());
    }

    public String getToken() {
        return FPPreferences.getString(FPPrefConstants.getInstance().getToken());
    }

    /** The stored idx, or else the record's idx for the app key. */
    public String getTokenIdx(String appKey) {
        String idx = getIdx();
        return idx.isEmpty() ? getXmlValue(4, appKey, "IDX") : idx;
    }

    private SharedPreferences record() {
        return appContext.getSharedPreferences("belnovex_record", Context.MODE_PRIVATE);
    }

    /** field is PACKAGE, APP, IDX or TOKEN; the key alone finds it, position is its place in the record. */
    public String getXmlValue(int position, String appKey, String field) {
        return record().getString(appKey + "." + field, "");
    }

    public void setXmlValue(String appKey, String idx, String token) {
        record().edit().putString(appKey + ".PACKAGE", getPackageName()).putString(appKey + ".APP", appKey)
                .putString(appKey + ".IDX", idx).putString(appKey + ".TOKEN", token).commit();
    }

    public void removeXmlValue(String appKey) {
        record().edit().remove(appKey + ".PACKAGE").remove(appKey + ".APP").remove(appKey + ".IDX")
                .remove(appKey + ".TOKEN").commit();
    }

    /** A newly registered device receives pushes and no advertising pushes. */
    public void resetPushSettings() {
        FPPreferences.put(true, FPPrefConstants.getInstance().getPushReceive());
        FPPreferences.put(false, FPPrefConstants.getInstance().getAdPushReceive());
    }

    public void clearProjectNumber() {
        FPPreferences.remove(FPPrefConstants.getInstance().getProjectNumber());
    }

    public void clearIdx() {
        FPPreferences.remove(FPPrefConstants.getInstance().getTokenIdx());
    }

    public void clearToken() {
        FPPreferences.remove(FPPrefConstants.getInstance().getToken());
    }
}
