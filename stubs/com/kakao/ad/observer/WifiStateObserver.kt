// Stand-in for the Kakao Ad SDK's WifiStateObserver: on each connectivity broadcast tells
// subscribers whether Wi-Fi is connected (NetworkUtil.isWifiConnected).
package com.kakao.ad.observer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.kakao.ad.common.AppContext
import com.kakao.ad.common.NetworkUtil

class WifiStateObserver : StateObserver() {
    init {
        @Suppress("DEPRECATION")
        AppContext.context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                emit(NetworkUtil.isWifiConnected())
            }
        }, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }
}
