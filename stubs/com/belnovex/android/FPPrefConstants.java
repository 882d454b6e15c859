// Stand-in for the BelnoVex push SDK's preference key table: the SDK's preference file and the keys
// of the registered values; the Del keys are the names older SDK versions stored them under.
package com.belnovex.android;

public class FPPrefConstants {
    private static final FPPrefConstants instance = new FPPrefConstants();

    public static FPPrefConstants getInstance() {
        return instance;
    }

    public String getPrefsName() { return "belnovex_prefs"; }
    public String getTokenIdx() { return "token_idx"; }
    public String getToken() { return "token"; }
    public String getAppKey() { return "app_key"; }
    public String getProjectNumber() { return "project_number"; }
    public String getTimezone() { return "timezone"; }
    public String getDelTimezone() { return "del_timezone"; }
    public String getCountryCode() { return "country"; }
    public String getDelCountryCode() { return "del_country"; }
    public String getBelnoVexVersion() { return "sdkver"; }
    public String getDelBelnoVexVersion() { return "del_sdkver"; }
    public String getAppVersionName() { return "appver"; }
    public String getDelAppVersionName() { return "del_appver"; }
    public String getAppVersionCode() { return "appintver"; }
    public String getDelAppVersionCode() { return "del_appintver"; }
    public String getSdkVersion() { return "osver"; }
    public String getDelSdkVersion() { return "del_osver"; }
    public String getPushReceive() { return "push_receive"; }
    public String getDelPushReceive() { return "del_push_receive"; }
    public String getAdPushReceive() { return "ad_push_receive"; }
    public String getDelAdPushReceive() { return "del_ad_push_receive"; }
}
