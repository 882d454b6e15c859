// Stand-in for the Kakao crash-report library's device features: the names of
// the system's available features, one a line (none when the package manager lists none).
package com.kakao.ad.g;

import android.content.Context;
import android.content.pm.FeatureInfo;

public final class DeviceFeatures {
    public static String getFeatures(Context context) {
        StringBuilder features = new StringBuilder();
        FeatureInfo[] available = context.getPackageManager().getSystemAvailableFeatures();
        for (FeatureInfo feature : available == null ? new FeatureInfo[0] : available) {
            features.append(feature.name).append('\n');
        }
        return features.toString();
    }
}
