// Stand-in for the Kakao Ad SDK's AppLifecycleObserver: tells subscribers true when the app's
// first started activity appears (foreground) and false when the last one stops (background).
package com.kakao.ad.observer

import android.app.Activity
import android.app.Application
import android.os.Bundle

class AppLifecycleObserver(application: Application) : StateObserver(), Application.ActivityLifecycleCallbacks {
    private var started = 0

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityStarted(activity: Activity) {
        if (started++ == 0) emit(true)
    }

    override fun onActivityStopped(activity: Activity) {
        if (--started == 0) emit(false)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
