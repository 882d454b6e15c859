// Stand-in for the Kakao crash-report library's memory helper: free RAM as a
// percentage and in MB (ActivityManager), total RAM in MB (/proc/meminfo, 0 when unreadable).
package com.kakao.ad.g;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public final class MemoryInfo {
    public static float getFreeRamPercent(Context context) {
        ActivityManager.MemoryInfo info = memory(context);
        return info.availMem * 100f / info.totalMem;
    }

    public static float getFreeRamSize(Context context) {
        return memory(context).availMem / 1048576f;
    }

    /** The first line of /proc/meminfo is "MemTotal: <n> kB". */
    public static float getTotalRamSize() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            return Long.parseLong(reader.readLine().replaceAll("\\D", "")) / 1024f;
        } catch (IOException | RuntimeException e) {
            return 0f;
        }
    }

    private static ActivityManager.MemoryInfo memory(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }
}
