/*
 * Mostly stateless helpers. The main one broadcasts a badge count that names this app's launcher
 * activity. The others check arguments, clamp ints, read a measurement flag and build
 * insertion-ordered maps. Two shared instances are exposed.
 */
package app.services;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.google.android.gms.internal.measurement.MeasurementFlagValues;
import com.google.android.gms.internal.measurement.MeasurementFlags;

import flags.Provider;

import factory.Named;

import java.util.Iterator;
import java.util.LinkedHashMap;

import callbacks.Callback;

public class AppBadge implements Provider, Named, Callback {
    public static final AppBadge primary = new AppBadge();
    public static final AppBadge secondary = new AppBadge();

    @Override
    public Object load() {
        return ((MeasurementFlagValues) MeasurementFlags.supplier.get()).appBadgeFlag();
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static int clamp(int value, int min, int max) {
        // For example, clamp(15, 0, 10) gives 10 and clamp(-3, 0, 10) gives 0. When min exceeds
        // max, the result is always min or max and never value.
        return value < min ? min : value > max ? max : value;
    }

    public static void updateBadgeCount(Activity activity, int badgeCount) {
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", badgeCount);
        intent.putExtra("badge_count_package_name", activity.getPackageName());
        PackageManager packageManager = activity.getPackageManager();
        Intent main = new Intent("android.intent.action.MAIN");
        main.addCategory("android.intent.category.LAUNCHER");
        // This lists every activity that handles MAIN with LAUNCHER. The loop keeps the first one
        // whose package name matches this app, ignoring case.
        Iterator<ResolveInfo> iterator = packageManager.queryIntentActivities(main, 0).iterator();
        String str = null;
        while (true) {
            if (iterator.hasNext()) {
                ResolveInfo next = iterator.next();
                if (next.activityInfo.applicationInfo.packageName.equalsIgnoreCase(activity.getPackageName())) {
                    str = next.activityInfo.name;
                    break;
                }
            } else {
                break;
            }
        }
        // If no launcher activity matched, the class-name extra is sent as null.
        intent.putExtra("badge_count_class_name", str);
        activity.sendBroadcast(intent);
    }

    @Override
    public Object create() {
        // A LinkedHashMap keeps entries in insertion order for whatever uses this factory.
        return new LinkedHashMap<>();
    }
}
