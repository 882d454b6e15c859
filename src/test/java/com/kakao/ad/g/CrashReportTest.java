/*
 * Builds crash reports from throwables whose one-frame stack traces are set by hand, after placing
 * the device state every report field reads into Robolectric. Battery, brightness, uptime and
 * network are all set before the factory is created, so the expected strings can be traced from
 * those inputs. The checks then cover filtering by the throwing class, the mapping from exception
 * type to key, and a report with no throwable.
 */
package com.kakao.ad.g;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.format.Time;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
    private static <T extends Throwable> T at(T e, String className) {
        // A single frame is enough: the factory decides from the class name in this frame, as the
        // two NullPointerException cases below show.
        e.setStackTrace(new StackTraceElement[] {new StackTraceElement(className, "m", "F.java", 1)});
        return e;
    }

    @Test
    public void reportsOnlyKakaoCrashesWithEveryField() {
        Application app = RuntimeEnvironment.getApplication();
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB);
        app.sendStickyBroadcast(battery);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        // Advances the clock by whatever is needed for elapsedRealtime to equal 90,061,000 ms,
        // that is 1 day plus 3,661 s, which the report shows as "01 days 01:01" with seconds
        // dropped.
        ShadowSystemClock.advanceBy(Duration.ofMillis(90_061_000 - SystemClock.elapsedRealtime()));
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        // The type name is set to "MOBILE" and the report gives "mobile", so the network field is
        // the type name in lower case.
        ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(mobile);
        Time start = new Time();
        start.setToNow();
        CrashReportDataFactory reporter = new CrashReportDataFactory(app, start);
        reporter.setService("svc");

        // A throw site outside the reporter's own package prefix produces no report (null).
        assertNull(reporter.createCrashData(at(new NullPointerException(), "org.other.Main")));
        CrashReportData r = reporter.createCrashData(at(new NullPointerException(), "com.kakao.ad.Tracker"));
        assertEquals("AND_JAVA_NULL_POINTER_ACCESS", r.get(ReportField.KEY));
        // Every field is filled except three.
        assertEquals(ReportField.values().length - 3, r.size());
        assertEquals("svc", r.get(ReportField.SERVICE));
        assertTrue(r.get(ReportField.__STACK_TRACE).contains("com.kakao.ad.Tracker.m"));
        // Level 45 on a scale of 100 gives "45.0%", and a USB plug state shows as "Yes".
        assertEquals("45.0%", r.get(ReportField.__BATTERY_STATUS));
        assertEquals("Yes", r.get(ReportField.__PLUGGED_IN));
        assertEquals("50.0%", r.get(ReportField.__SCREEN_BRIGHTNESS));
        assertEquals("01 days 01:01", r.get(ReportField.__UPTIME));
        assertEquals("mobile", r.get(ReportField.__NETWORK));

        // Keys by type: NullPointerException and OutOfMemoryError have their own keys, and any
        // other throwable falls back to the general error key.
        assertEquals("AND_JAVA_OUT_OF_MEMORY", reporter.createCrashData(at(new OutOfMemoryError(), "com.kakao.ad.X")).get(ReportField.KEY));
        assertEquals("AND_JAVA_GENERAL_ERROR", reporter.createCrashData(at(new IllegalStateException(), "com.kakao.ad.X")).get(ReportField.KEY));
        // A null throwable still builds device fields such as the OS, but no key and no stack
        // trace.
        CrashReportData plain = reporter.createCrashData((Throwable) null);
        assertFalse(plain.containsKey(ReportField.KEY) || plain.containsKey(ReportField.__STACK_TRACE));
        assertEquals("android", plain.get(ReportField.__OS));
    }
}
