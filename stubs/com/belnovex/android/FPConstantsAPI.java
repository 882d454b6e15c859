// Stand-in for the BelnoVex push SDK's API table: each call's URL under the push server. The
// server is the setting serverUrl (system property "belnovex.server" at start), which runs and
// tests point at the push server replacement (com.belnovex.android.server.PushServer).
package com.belnovex.android;

public class FPConstantsAPI {
    public static String serverUrl = System.getProperty("belnovex.server", "http://127.0.0.1:8091");
    private static final FPConstantsAPI instance = new FPConstantsAPI();

    public static FPConstantsAPI getInstance() {
        return instance;
    }

    public String url(String call) {
        return serverUrl + "/" + call;
    }

    public String setDevice() {
        return url("setDevice");
    }

    public String chgDeviceToken() {
        return url("chgDeviceToken");
    }

    public String beConnected() {
        return url("beConnected");
    }

    public String setInstallApp() {
        return url("setInstallApp");
    }
}
