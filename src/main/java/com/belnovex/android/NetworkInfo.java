/*
 * Reports whether the device's active network is a connected Wi-Fi or mobile link, and records
 * which one in two public flags. isConnected tests Wi-Fi first and returns true as soon as it is
 * up. Any other active network type, or no active network, counts as not connected. A
 * NullPointerException during a check is printed rather than thrown.
 */
package com.belnovex.android;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkInfo {
    public final Context context;
    public boolean wifiConnected = false;
    public boolean mobileConnected = false;

    public NetworkInfo(Context context) {
        this.context = context;
    }

    public final boolean isConnected() {
        boolean connectedFlag = false;

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // The active network must be non-null, of Wi-Fi type, available and connected; an
            // active mobile network sets wifiConnected to false here.
            if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
                this.wifiConnected = true;
            } else {
                this.wifiConnected = false;
            }
        } catch (NullPointerException e) {
            // After this exception wifiConnected keeps its value from the previous call.
            e.printStackTrace();
        }


        // Mobile is checked only when Wi-Fi is down, so mobileConnected keeps its last value while Wi-Fi is up.
        if (!this.wifiConnected) {

            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_MOBILE && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
                    this.mobileConnected = true;
                } else {
                    this.mobileConnected = false;
                }
            } catch (NullPointerException e) {
                // After this exception mobileConnected keeps its earlier value.
                e.printStackTrace();
            }

            // Because the flag can survive a caught exception, the result may reflect an earlier
            // call rather than the current network.
            if (this.mobileConnected) {
                connectedFlag = true;
            }
        } else {
            connectedFlag = true;
        }

        return connectedFlag;
    }
}
