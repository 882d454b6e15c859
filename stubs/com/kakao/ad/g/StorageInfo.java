// Stand-in for the Kakao crash-report library's storage helper: free space of the
// data partition as a percentage and in GB, and its total size in GB.
package com.kakao.ad.g;

import android.os.Environment;
import android.os.StatFs;

public final class StorageInfo {
    public static float getFreeSpacePercent() {
        StatFs stat = stat();
        return stat.getAvailableBytes() * 100f / stat.getTotalBytes();
    }

    public static float getFreeSpaceSize() {
        return stat().getAvailableBytes() / 1073741824f;
    }

    public static float getTotalSpaceSize() {
        return stat().getTotalBytes() / 1073741824f;
    }

    private static StatFs stat() {
        return new StatFs(Environment.getDataDirectory().getPath());
    }
}
