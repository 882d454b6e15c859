package com.belnovex.android;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkInfo {
    public final Context a;
    public boolean b = false;
    public boolean c = false;

    public NetworkInfo(Context context) {
        this.a = context;
    }

    /**
     * This returns true when the active network is Wi-Fi, or else mobile, and is connected. Any
     * other network type returns false.
     */
    public final boolean isConnected() {
        boolean connectedFlag = false;
        Context context = this.a;

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
                this.b = true;
            } else {
                this.b = false;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }


        // Mobile is checked only when Wi-Fi is down, so c keeps its last value while Wi-Fi is up.
        if (!this.b) {

            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_MOBILE && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
                    this.c = true;
                } else {
                    this.c = false;
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            if (this.c) {
                connectedFlag = true;
            }
        } else {
            connectedFlag = true;
        }

        return connectedFlag;
    }
}
