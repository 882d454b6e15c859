/*
 * Reports connectivity through AppContext: active network info, its type, Wi-Fi status and the
 * mobile operator. Each value is guarded by a permission check, so a missing permission gives null
 * or false rather than an exception. Wi-Fi change notifications go to a WifiStateObserver that is
 * created lazily.
 */
package com.kakao.ad.common

import android.Manifest.permission.ACCESS_NETWORK_STATE
import android.Manifest.permission.READ_PHONE_STATE
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import com.kakao.ad.observer.Subscription
import com.kakao.ad.observer.WifiStateObserver

object NetworkUtil {

    /**
     * Evaluated once, on first access, so a permission granted later in the process is not seen
     * here.
     */
    val isStateAccessible: Boolean by lazy { AppContext.hasPermission(ACCESS_NETWORK_STATE) }
    val wifiStateObserver: WifiStateObserver by lazy { WifiStateObserver() }

    val networkInfo: NetworkInfo?
        get() {
            if (isStateAccessible) {
                try {
                    val cm = AppContext.context.getSystemService(Context.CONNECTIVITY_SERVICE)
                    // Exceptions from the service lookup or the cast are swallowed, and the getter
                    // falls through to null.
                    return (cm as ConnectivityManager).activeNetworkInfo
                } catch (ignored: Exception) {

                }
            }

            return null
        }

    fun observeWifiState(onNext: (Subscription, Boolean) -> Unit): Subscription {
        return wifiStateObserver.observe(onNext)
    }

    fun hasPhoneStatePermission(): Boolean {
        return AppContext.hasPermission(READ_PHONE_STATE)
    }

    /**
     * This is null when access is denied, there is no active network, or the network is not
     * connected. Otherwise it is a ConnectivityManager TYPE_ constant.
     */
    val networkType: Int?
        get() = networkInfo
                ?.takeIf { it.isConnected }
                ?.type

    /**
     * A disconnected network yields a null type, which never equals TYPE_WIFI, so the result is
     * false.
     */
    fun isWifiConnected(): Boolean {
        return networkInfo
                ?.takeIf { it.isConnected }
                ?.type == ConnectivityManager.TYPE_WIFI
    }

    val networkOperator2: String?
        get() {
            // Unlike the cached network-state check, this permission is checked again on every
            // access.
            if (hasPhoneStatePermission()) {
                try {
                    return (AppContext.context.getSystemService(Context.TELEPHONY_SERVICE)
                        as TelephonyManager).networkOperator
                } catch (ignored: Exception) {
                }

            }
            return null
        }
}
