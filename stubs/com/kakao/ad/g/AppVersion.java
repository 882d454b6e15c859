// Stand-in for the Kakao crash-report library's version lookup: the host app's
// version name, or null when it cannot be read.
package com.kakao.ad.g;

import android.content.Context;

public final class AppVersion {
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }
}
