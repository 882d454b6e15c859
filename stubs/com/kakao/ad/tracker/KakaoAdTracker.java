// Stand-in for Kakao's ad tracker (the ad service is not rebuilt): init keeps the track id and, as
// the tracker's own setup does, hands the application context and its lifecycle observer to
// com.kakao.ad.common's AppContext; isInitialized tells whether that has happened.
package com.kakao.ad.tracker;

import android.app.Application;
import android.content.Context;

import com.kakao.ad.common.AppContext;
import com.kakao.ad.observer.AppLifecycleObserver;

public final class KakaoAdTracker {
    private static final KakaoAdTracker instance = new KakaoAdTracker();
    public String trackId;

    public static KakaoAdTracker getInstance() {
        return instance;
    }

    public static boolean isInitialized() {
        return instance.trackId != null;
    }

    public void init(Context context, String trackId) {
        this.trackId = trackId;
        AppContext.INSTANCE.setContext(context);
        AppContext.INSTANCE.setAppLifecycleObserver(new AppLifecycleObserver((Application) context.getApplicationContext()));
    }
}
