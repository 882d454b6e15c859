/*
 * Builds one crash report as a CrashReportData map from ReportField keys to strings.
 * createCrashData is the entry point: it writes the library and OS fields first. For a throwable
 * whose printed trace mentions com.kakao.ad, it then adds an error key from getErrorKey, host and
 * referer from getHost, and the trace from getStackTrace. After that come device, memory, storage,
 * battery, screen, uptime, locale and app-version fields. The context and the start time come from
 * the constructor, while service, refererUrl and customData are instance state read at build time,
 * so setService has to run before createCrashData to take effect.
 */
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

public class CrashReportDataFactory {
    /**
     * Used for system services, resources and the battery broadcast. A null context makes its
     * first use in createCrashData throw, and the catch then leaves the report partly filled.
     */
    private final Context context;
    /**
     * Written as RFC 3339 text into __APP_START_DATE, so it must be non-null when a report is
     * built.
     */
    private final Time appStartDate;

    /**
     * Read by getHost and getErrorKey. While it is null, no host or referer is reported and the
     * WebView check is skipped.
     */
    private String refererUrl = null;

    /**
     * Both values are stored as given, with no checks.
     */
    public CrashReportDataFactory(final Context context, final Time time) {
        this.context = context;
        this.appStartDate = time;
    }

    /**
     * This gives "" when no URL is set and null when the URL is malformed; the caller treats both
     * as no host.
     */
    private String getHost() {
        if (this.refererUrl == null) return "";

        String host = null;

        try {
            final URL urlObject = new URL(this.refererUrl);
            // Only the host part is kept, without scheme, port or path.
            host = urlObject.getHost();
        } catch (MalformedURLException e) {
            Log.d("MobileReportLib", "[getHost] " + e.getLocalizedMessage());
        }

        return host;
    }

    /**
     * Gives the active network's type in lower case, or a fixed message when the context, the
     * service or a connection is missing. The annotation only silences the permission lint, and
     * getActiveNetworkInfo still needs network-state access.
     */
    @SuppressLint("MissingPermission")
    private String getNetworkType() {

        if (this.context == null) {
            return "Context was not given";
        }

        final ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return "Couldn't get the connection manager";
        }

        final NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // A network that exists but is not connected also ends at "No network activated".
        final boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

        if (isConnected) {
            // MOBILE and WIFI map to short labels, and any other type name, such as ETHERNET, is
            // simply lower-cased.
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
    private String getErrorKey(final Throwable e) {
        String key = null;

        // Is this a Java Error occurred from WebView?
        if (this.refererUrl != null) {
            // Only the frames of the throwable itself are scanned, not those of its causes, so a
            // WebView frame that appears only in a cause does not set the WebView key.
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
            // The checks run in order (NPE, then OOM, then the general case), so the key is never
            // null on return.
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
    private static String getStackTrace(Throwable e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // The loop ends when getCause returns null. For a throwable with one cause, the outer
        // trace with its Caused by block prints first, and then the cause's own trace.
        while (e != null) {
            e.printStackTrace(pw);
            e = e.getCause();
        }
        pw.close();
        return sw.toString();
    }

    /**
     * Written into the SERVICE field, and null until setService is called.
     */
    private String service = null;
    /**
     * Serialized as one JSON object string, such as {"k":"v"}, but only when it holds at least one
     * entry.
     */
    private Map<String, String> customData = null;

    /**
     * Each call replaces the earlier value, and only reports built afterwards see it.
     */
    public void setService(final String service) {
        this.service = service;
    }

    /**
     * This returns null only when the trace text lacks the package name. A null throwable yields a
     * report without key, host or stack fields.
     */
    public CrashReportData createCrashData(final Throwable throwable) {

        final CrashReportData crashReport = new CrashReportData();

        // One try covers every field, so the first exception stops the rest, and the report so far
        // is still returned.
        try {
            crashReport.put(ReportField.SERVICE,service);
            crashReport.put(ReportField.__REPORT_LIB_VERSION,com.kakao.ad.f.BuildInfo.getInstance().getVersion());
            crashReport.put(ReportField.__OS,"android");


            // Set the crash information, if specified.
            if (throwable != null) {

                // The trace covers the whole cause chain, so a com.kakao.ad frame anywhere in the
                // chain keeps the report.
                final String stackTrace = getStackTrace(throwable);

                // kakao에서 일어난 에러만 Report한다.
                if (stackTrace.indexOf("com.kakao.ad") == -1) {
                    // The report is dropped after service, version and OS were already put on it,
                    // and before any crash field is written.
                    return null;
                }

                // Set the error type
                final String key = getErrorKey(throwable);
                // Always one of the four fixed labels.
                crashReport.put(ReportField.KEY,key);

                // Set the host
                final String host = getHost();
                // Host and referer are set together, and only when a host was parsed.
                if (!TextUtils.isEmpty(host)) {
                    crashReport.put(ReportField.HOST,host);
                    crashReport.put(ReportField.REFERER,this.refererUrl);
                }

                // Set the stack trace
                crashReport.put(ReportField.__STACK_TRACE, getStackTrace(throwable));
            }

            // Set the user custom data
            if (this.customData != null && this.customData.size() > 0) {
                crashReport.put(ReportField.__USER_CUSTOM_DATA,new JSONObject(this.customData).toString());
            }

            // Package name
            crashReport.put(ReportField.__PACKAGE_NAME, "com.kakao.ad.tracker");

            // Application start date
            crashReport.put(ReportField.__APP_START_DATE,this.appStartDate.format3339(false));

            // Phone model id
            crashReport.put(ReportField.__PHONE_MODEL_ID, android.os.Build.MODEL);

            // Brand
            crashReport.put(ReportField.__BRAND, android.os.Build.BRAND);

            // Android version
            crashReport.put(ReportField.__SDK_VERSION, android.os.Build.VERSION.RELEASE);

            // CPU architecture
            crashReport.put(ReportField.__CPU_ABI,android.os.Build.CPU_ABI);
            crashReport.put(ReportField.__CPU_ABI2, android.os.Build.CPU_ABI2);

            // Build ID
            crashReport.put(ReportField.__DISPLAY, android.os.Build.DISPLAY);

            // Application orientation
            Configuration configuration = this.context.getApplicationContext().getResources().getConfiguration();
            // Every orientation that is not portrait, including undefined, is labelled Landscape.
            if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                crashReport.put(ReportField.__UI_ORIENTATION,"Portrait");
            } else {
                crashReport.put(ReportField.__UI_ORIENTATION,"Landscape");
            }

            // Memory info
            crashReport.put(ReportField.__FREE_RAM_PERCENT, String.format("%.1f%%", MemoryInfo.getFreeRamPercent(this.context)));
            // String.format uses the default locale, so the decimal separator can be a comma, as
            // in "12,5 MB".
            crashReport.put(ReportField.__FREE_RAM_SIZE, String.format("%.1f MB", MemoryInfo.getFreeRamSize(this.context)));
            crashReport.put(ReportField.__TOTAL_RAM_SIZE, String.format("%.1f MB", MemoryInfo.getTotalRamSize()));

            // Storage info
            crashReport.put(ReportField.__FREE_SPACE_PERCENT, String.format("%.1f%%", StorageInfo.getFreeSpacePercent()));
            // The "GB" here is fixed text, and no unit conversion happens in this method.
            crashReport.put(ReportField.__FREE_SPACE_SIZE, String.format("%.1f GB", StorageInfo.getFreeSpaceSize()));
            crashReport.put(ReportField.__TOTAL_SPACE_SIZE, String.format("%.1f GB", StorageInfo.getTotalSpaceSize()));


            // The crash time is taken when the report is built, not when the throwable was raised.
            final Time crashTime = new Time();
            crashTime.setToNow();

            crashReport.put(ReportField.__APP_CRASH_DATE, crashTime.format3339(false));



            // Installation ID
            final String installationId = Installation.id(this.context);
            crashReport.put(ReportField.__INSTALLATION_ID, installationId);


            // Device features
            final String features = DeviceFeatures.getFeatures(this.context);
            crashReport.put(ReportField.__DEVICE_FEATURES, features);


            // Environment variables
            crashReport.put(ReportField.__ENVIRONMENT, ReflectionCollector.collectConstants(Environment.class));


            // Application version
            crashReport.put(ReportField.__APP_VERSION_NAME, "0.3.9");

            // Network
            crashReport.put(ReportField.__NETWORK, getNetworkType());

            // Version code
            crashReport.put(ReportField.__APP_VERSION_CODE, "1");

            // Battery status
            final Intent batteryIntent = this.context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            // registerReceiver with a null receiver returns the sticky battery broadcast without
            // registering anything, and -1 marks a missing extra.
            final int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            final int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

            if (level != -1 && scale != -1) {
                // For example, level 45 with scale 100 gives "45.0%".
                float batteryPct = level / (float) scale;
                crashReport.put(ReportField.__BATTERY_STATUS, String.format("%.1f%%", batteryPct * 100));
            } else {
                crashReport.put(ReportField.__BATTERY_STATUS, "N/A");
            }


            // Plugged in
            final Intent intent = this.context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            // The sticky broadcast is fetched again for the plug state. A value of -1, or 0 on
            // battery power, gives "No".
            final int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            // Are we charging / charged?
            if (plugged == BatteryManager.BATTERY_PLUGGED_AC || plugged == BatteryManager.BATTERY_PLUGGED_USB || plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
                crashReport.put(ReportField.__PLUGGED_IN, "Yes");
            }
            // Device is not charging.
            else {
                crashReport.put(ReportField.__PLUGGED_IN, "No");
            }


            // Debugger attached
            if (Debug.isDebuggerConnected()) {
                crashReport.put(ReportField.__DEBUGGER_ATTACHED, "Yes");
            }
            // Debugger is not attached
            else {
                crashReport.put(ReportField.__DEBUGGER_ATTACHED, "No");
            }


            // Reporting locale
            crashReport.put(ReportField.__REPORT_LOCALE, this.context.getApplicationContext().getResources().getConfiguration().locale.getDisplayName());


            // Time zone
            crashReport.put(ReportField.__TIME_ZONE, TimeZone.getTimeZone(TimeZone.getDefault().getID()).getDisplayName());


            // Screen size
            DisplayMetrics dm = new DisplayMetrics();
            // The width and height are the default display's metrics in pixels, for the current
            // orientation.
            WindowManager windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(dm);
            crashReport.put(ReportField.__SCREEN_WIDTH, Integer.toString(dm.widthPixels));
            crashReport.put(ReportField.__SCREEN_HEIGHT, Integer.toString(dm.heightPixels));


            // Screen brightness
            final int brightness = android.provider.Settings.System.getInt(this.context.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, -1);
            // For example, a brightness of 128 gives "50.0%".
            crashReport.put(ReportField.__SCREEN_BRIGHTNESS, String.format("%.1f%%", (float) (brightness / 256.0 * 100.0)));


            // Device uptime
            final long millis = SystemClock.elapsedRealtime();
            // elapsedRealtime counts from boot and includes deep sleep, so the uptime covers time
            // with the screen off.
            final long MINUTE_IN_MILLISECONDS = 60000;
            final long HOUR_IN_MILLISECONDS = 3600000;
            final long DAY_IN_MILLISECONDS = 86400000;

            // For example, 90,061,000 ms gives "01 days 01:01". Days wrap after 365.
            final long minutes = (millis / MINUTE_IN_MILLISECONDS) % 60;
            // Each unit is taken modulo the next larger one, so only its remainder within that
            // unit is shown.
            final long hours = (millis / HOUR_IN_MILLISECONDS) % 24;
            final long days = (millis / DAY_IN_MILLISECONDS) % 365;

            crashReport.put(ReportField.__UPTIME, String.format("%02d days %02d:%02d", days, hours, minutes));


            // Currency (¥, $, ...)
            final NumberFormat format = NumberFormat.getCurrencyInstance();
            // Uses the default locale's currency, for example "$" when the default is en-US.
            crashReport.put(ReportField.__CURRENCY, format.getCurrency().getSymbol());


            // Detect proximity sensor
            final Sensor proximitySensor = ((SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE)).getDefaultSensor(Sensor.TYPE_PROXIMITY);
            // getDefaultSensor returns null when the device has no sensor of that type.
            if (proximitySensor != null) {
                crashReport.put(ReportField.__PROXIMITY_SENSOR_ENABLED, "Yes");
            }
            // Device has no proximity sensor
            else {
                crashReport.put(ReportField.__PROXIMITY_SENSOR_ENABLED, "No");
            }


            // Set the Custom Logs
            crashReport.put(ReportField.__CUSTOM_LOG_DATA, CustomLogs.getLogs());

            // Set the package name and the application version
            crashReport.put(ReportField.ADFIT_ACTS_PACKAGE_NAME, this.context.getPackageName());

            // Host application's version name
            final String versionName = AppVersion.getVersionName(this.context);
            // A null version name is reported as "not set".
            crashReport.put(ReportField.ADFIT_ACTS_APP_VERSION_NAME, versionName == null ? "not set" : versionName);
        } catch (Throwable t) {
            // Catching Throwable also absorbs Errors such as OutOfMemoryError, so nothing raised
            // inside the try escapes this method.
            Log.e("MobileReportLib", "[createCrashData] " + t.getMessage());
        }

        return crashReport;

    }


}
