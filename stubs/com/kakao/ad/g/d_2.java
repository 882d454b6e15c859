// Stand-in for the Kakao crash-report library's version lookup (obfuscated d_2): the host app's
// version name, or null when it cannot be read.
package com.kakao.ad.g;

import android.content.Context;

public final class d_2 {
    public static String a(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }
}
