package com.kakao.ad.g;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Debug;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.NumberFormat;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

public class a_2 {
    private final Context a;
    private final Time b;

    private String c = null;

    public a_2(final Context context, final Time time) {
        this.a = context;
        this.b = time;
    }

    /**
     * This gives "" when no URL is set and null when the URL is malformed; the caller treats both
     * as no host.
     */
    private String a() {
        if (this.c == null) return "";

        String host = null;

        try {
            final URL urlObject = new URL(this.c);
            host = urlObject.getHost();
        } catch (MalformedURLException e) {
            Log.d("MobileReportLib", "[getHost] " + e.getLocalizedMessage());
        }

        return host;
    }

    @SuppressLint("MissingPermission")
    private String b() {

        if (this.a == null) {
            return "Context was not given";
        }

        final ConnectivityManager connectivityManager = (ConnectivityManager) this.a.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return "Couldn't get the connection manager";
        }

        final NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        final boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

        if (isConnected) {
            if (activeNetwork.getTypeName().equals("MOBILE")) {
                return "mobile";
            } else if (activeNetwork.getTypeName().equals("WIFI")) {
                return "wifi";
            } else {
                return activeNetwork.getTypeName().toLowerCase();
            }
        }

        return "No network activated";
    }

    /**
     * The WebView check runs only when a referer URL is set, and it wins over the NPE and OOM
     * labels. Class names are matched without regard to case.
     */
    private String b(final Throwable e) {
        String key = null;

        // Is this a Java Error occurred from WebView?
        if (this.c != null) {
            for (final StackTraceElement stackTraceElement : e.getStackTrace()) {
                if (stackTraceElement.getClassName().toLowerCase().contains("webkit") ||
                        stackTraceElement.getClassName().toLowerCase().contains("webview")) {
                    key = "AND_JAVA_WEBVIEW_ERROR";
                    break;
                }
            }
        }

        // Is this a NullPointerException?
        if (key == null) {
            if (e instanceof NullPointerException) {
                key = "AND_JAVA_NULL_POINTER_ACCESS";
            }
            // Is this a OutOfMemoryError?
            else if (e instanceof OutOfMemoryError) {
                key = "AND_JAVA_OUT_OF_MEMORY";
            }
            // General Java Error
            else {
                key = "AND_JAVA_GENERAL_ERROR";
            }
        }

        return key;
    }

    /**
     * The whole cause chain is printed. printStackTrace already includes "Caused by" sections, so
     * a cause appears again under its own entry.
     */
    private static String c(Throwable e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        while (e != null) {
            e.printStackTrace(pw);
            e = e.getCause();
        }
        pw.close();
        return sw.toString();
    }

    private String d = null;
    private Map<String, String> e = null;

    public void a(final String service) {
        this.d = service;
    }

    /**
     * This returns null only when the trace text lacks the package name. A null throwable yields a
     * report without key, host or stack fields.
     */
    public c_2 a(final Throwable throwable) {

        final c_2 crashReport = new c_2();

        // One try covers every field, so the first exception stops the rest, and the report so far
        // is still returned.
        try {
            crashReport.put(m_2.SERVICE,d);
            crashReport.put(m_2.__REPORT_LIB_VERSION,com.kakao.ad.f.a_2.c().a());
            crashReport.put(m_2.__OS,"android");


            // Set the crash information, if specified.
            if (throwable != null) {

                final String stackTrace = c(throwable);

                // kakao에서 일어난 에러만 Report한다.
                if (stackTrace.indexOf("com.kakao.ad") == -1) {
                    return null;
                }

                // Set the error type
                final String key = b(throwable);
                crashReport.put(m_2.KEY,key);

                // Set the host
                final String host = a();
                // Host and referer are set together, and only when a host was parsed.
                if (!TextUtils.isEmpty(host)) {
                    crashReport.put(m_2.HOST,host);
                    crashReport.put(m_2.REFERER,this.c);
                }

                // Set the stack trace
                crashReport.put(m_2.__STACK_TRACE, c(throwable));
            }

            // Set the user custom data
            if (this.e != null && this.e.size() > 0) {
                crashReport.put(m_2.__USER_CUSTOM_DATA,new JSONObject(this.e).toString());
            }

            // Package name
            crashReport.put(m_2.__PACKAGE_NAME, "com.kakao.ad.tracker");

            // Application start date
            crashReport.put(m_2.__APP_START_DATE,this.b.format3339(false));

            // Phone model id
            crashReport.put(m_2.__PHONE_MODEL_ID, android.os.Build.MODEL);

            // Brand
            crashReport.put(m_2.__BRAND, android.os.Build.BRAND);

            // Android version
            crashReport.put(m_2.__SDK_VERSION, android.os.Build.VERSION.RELEASE);

            // CPU architecture
            crashReport.put(m_2.__CPU_ABI,android.os.Build.CPU_ABI);
            crashReport.put(m_2.__CPU_ABI2, android.os.Build.CPU_ABI2);

            // Build ID
            crashReport.put(m_2.__DISPLAY, android.os.Build.DISPLAY);

            // Application orientation
            Configuration configuration = this.a.getApplicationContext().getResources().getConfiguration();
            // Every orientation that is not portrait, including undefined, is labelled Landscape.
            if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                crashReport.put(m_2.__UI_ORIENTATION,"Portrait");
            } else {
                crashReport.put(m_2.__UI_ORIENTATION,"Landscape");
            }

            // Memory info
            crashReport.put(m_2.__FREE_RAM_PERCENT, String.format("%.1f%%", k.a(this.a)));
            crashReport.put(m_2.__FREE_RAM_SIZE, String.format("%.1f MB", k.b(this.a)));
            crashReport.put(m_2.__TOTAL_RAM_SIZE, String.format("%.1f MB", k.a()));

            // Storage info
            crashReport.put(m_2.__FREE_SPACE_PERCENT, String.format("%.1f%%", i_2.a()));
            crashReport.put(m_2.__FREE_SPACE_SIZE, String.format("%.1f GB", i_2.b()));
            crashReport.put(m_2.__TOTAL_SPACE_SIZE, String.format("%.1f GB", i_2.c()));


            final Time crashTime = new Time();
            crashTime.setToNow();

            crashReport.put(m_2.__APP_CRASH_DATE, crashTime.format3339(false));



            // Installation ID
            final String installationId = h_2.a(this.a);
            crashReport.put(m_2.__INSTALLATION_ID, installationId);


            // Device features
            final String features = g_2.a(this.a);
            crashReport.put(m_2.__DEVICE_FEATURES, features);


            // Environment variables
            crashReport.put(m_2.__ENVIRONMENT, l_2.a(Environment.class));


            // Application version
            crashReport.put(m_2.__APP_VERSION_NAME, "0.3.9");

            // Network
            crashReport.put(m_2.__NETWORK, b());

            // Version code
            crashReport.put(m_2.__APP_VERSION_CODE, "1");

            // Battery status
            final Intent batteryIntent = this.a.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            final int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            final int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

            if (level != -1 && scale != -1) {
                // For example, level 45 with scale 100 gives "45.0%".
                float batteryPct = level / (float) scale;
                crashReport.put(m_2.__BATTERY_STATUS, String.format("%.1f%%", batteryPct * 100));
            } else {
                crashReport.put(m_2.__BATTERY_STATUS, "N/A");
            }


            // Plugged in
            final Intent intent = this.a.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            final int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            // Are we charging / charged?
            if (plugged == BatteryManager.BATTERY_PLUGGED_AC || plugged == BatteryManager.BATTERY_PLUGGED_USB || plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
                crashReport.put(m_2.__PLUGGED_IN, "Yes");
            }
            // Device is not charging.
            else {
                crashReport.put(m_2.__PLUGGED_IN, "No");
            }


            // Debugger attached
            if (Debug.isDebuggerConnected()) {
                crashReport.put(m_2.__DEBUGGER_ATTACHED, "Yes");
            }
            // Debugger is not attached
            else {
                crashReport.put(m_2.__DEBUGGER_ATTACHED, "No");
            }


            // Reporting locale
            crashReport.put(m_2.__REPORT_LOCALE, this.a.getApplicationContext().getResources().getConfiguration().locale.getDisplayName());


            // Time zone
            crashReport.put(m_2.__TIME_ZONE, TimeZone.getTimeZone(TimeZone.getDefault().getID()).getDisplayName());


            // Screen size
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) this.a.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(dm);
            crashReport.put(m_2.__SCREEN_WIDTH, Integer.toString(dm.widthPixels));
            crashReport.put(m_2.__SCREEN_HEIGHT, Integer.toString(dm.heightPixels));


            // Screen brightness
            final int brightness = android.provider.Settings.System.getInt(this.a.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, -1);
            // For example, a brightness of 128 gives "50.0%".
            crashReport.put(m_2.__SCREEN_BRIGHTNESS, String.format("%.1f%%", (float) (brightness / 256.0 * 100.0)));


            // Device uptime
            final long millis = SystemClock.elapsedRealtime();
            final long MINUTE_IN_MILLISECONDS = 60000;
            final long HOUR_IN_MILLISECONDS = 3600000;
            final long DAY_IN_MILLISECONDS = 86400000;

            // For example, 90,061,000 ms gives "01 days 01:01". Days wrap after 365.
            final long minutes = (millis / MINUTE_IN_MILLISECONDS) % 60;
            final long hours = (millis / HOUR_IN_MILLISECONDS) % 24;
            final long days = (millis / DAY_IN_MILLISECONDS) % 365;

            crashReport.put(m_2.__UPTIME, String.format("%02d days %02d:%02d", days, hours, minutes));


            // Currency (¥, $, ...)
            final NumberFormat format = NumberFormat.getCurrencyInstance();
            crashReport.put(m_2.__CURRENCY, format.getCurrency().getSymbol());


            // Detect proximity sensor
            final Sensor proximitySensor = ((SensorManager) this.a.getSystemService(Context.SENSOR_SERVICE)).getDefaultSensor(Sensor.TYPE_PROXIMITY);
            if (proximitySensor != null) {
                crashReport.put(m_2.__PROXIMITY_SENSOR_ENABLED, "Yes");
            }
            // Device has no proximity sensor
            else {
                crashReport.put(m_2.__PROXIMITY_SENSOR_ENABLED, "No");
            }


            // Set the Custom Logs
            crashReport.put(m_2.__CUSTOM_LOG_DATA, f_2.a());

            // Set the package name and the application version
            crashReport.put(m_2.ADFIT_ACTS_PACKAGE_NAME, this.a.getPackageName());

            // Host application's version name
            final String versionName = d_2.a(this.a);
            // A null version name is reported as "not set".
            crashReport.put(m_2.ADFIT_ACTS_APP_VERSION_NAME, versionName == null ? "not set" : versionName);
        } catch (Throwable t) {
            Log.e("MobileReportLib", "[createCrashData] " + t.getMessage());
        }

        return crashReport;

    }


}
