// Stand-in for Kakao's ad tracker (the ad service is not rebuilt): init keeps the application
// context and track id, and isInitialized tells whether that has happened.
package com.kakao.ad.tracker;

import android.content.Context;

public final class KakaoAdTracker {
    private static final KakaoAdTracker instance = new KakaoAdTracker();
    public Context context;
    public String trackId;

    public static KakaoAdTracker getInstance() {
        return instance;
    }

    public static boolean isInitialized() {
        return instance.trackId != null;
    }

    public void init(Context context, String trackId) {
        this.context = context;
        this.trackId = trackId;
    }
}
