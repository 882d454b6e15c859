/*
 * Holds the process-wide application context and lifecycle observer, both of which must be
 * assigned before any other member is used. Through them it offers permission checks, receiver
 * lookup, manifest metadata, the version name and lifecycle subscriptions. Package-manager lookups
 * that throw return null instead of propagating.
 */
package com.kakao.ad.common

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Bundle
import com.kakao.ad.observer.AppLifecycleObserver
import com.kakao.ad.observer.Subscription

@SuppressLint("StaticFieldLeak")
object AppContext {

    val packageName: String
        get() = context.packageName

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, and every
     * getter and lookup in this object goes through it.
     */
    lateinit var context: Context

    /**
     * Builds the component from this app's own package. It returns null when the receiver is not
     * declared or the lookup fails for any other reason.
     */
    fun getReceiverInfo2(receiverName: String, flags: Int): ActivityInfo? {
        return try {
            context.packageManager.getReceiverInfo(ComponentName(packageName, receiverName), flags)
        }
        catch (e: Exception) {
            null
        }
    }

    lateinit var appLifecycleObserver: AppLifecycleObserver

    /**
     * Delegates to appLifecycleObserver, so that field must be assigned before anything
     * subscribes.
     */
    fun observeAppLifecycle(onNext: (Subscription, Boolean) -> Unit): Subscription {
        return appLifecycleObserver.observe(onNext)
    }

    fun hasPermission(permission: String): Boolean {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }

    val metaData: Bundle?
        get() = try {
            var metaBundle: Bundle?
            @Suppress("DEPRECATION")
            metaBundle = context.applicationInfo.metaData
            if (metaBundle == null) {
                metaBundle = context.packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData
            }
            metaBundle
        } catch (e: Exception) {
            null
        }

    val versionName: String?
        get() = try {
            context.packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: Exception) {
            null
        }
}
