/*
 * Works out whether data collection starts enabled for one persistence key, and keeps the result
 * in an atomic flag next to the given logger. A value stored in device-protected preferences takes
 * priority. If no value is stored, the app's manifest metadata is checked. If neither holds the
 * key, collection defaults to enabled.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

import androidx.core.content.ContextCompat;

import java.util.concurrent.atomic.AtomicBoolean;

import logging.Logger;

public final class DataCollectionConfig {
    public final Logger callback;
    public final AtomicBoolean enabled;

    public DataCollectionConfig(Context baseContext, String persistenceKey, Logger runtimeVal) {
        Context directBootContext;
        boolean collectionEnabled = true;
        // Device-protected storage can be read in direct boot, before the user unlocks the device.
        // A context that already points there is reused rather than wrapped a second time.
        if (ContextCompat.isDeviceProtectedStorage(baseContext)) {
            directBootContext = baseContext;
        } else {
            directBootContext = ContextCompat.createDeviceProtectedStorageContext(baseContext);
        }
        // Preferences and the manifest metadata are both read from the direct boot context
        SharedPreferences sharedPreferences = directBootContext.getSharedPreferences("com.google.firebase.common.prefs:" + persistenceKey, Context.MODE_PRIVATE);
        this.callback = runtimeVal;
        String str = "firebase_data_collection_default_enabled";
        // The manifest is read only when the preference key is absent, so a stored false overrides
        // a manifest true.
        if (!sharedPreferences.contains(str)) {
            // A NameNotFoundException from the package lookup is swallowed, so collectionEnabled
            // keeps its default of true.
            try {
                PackageManager packageManager = directBootContext.getPackageManager();
                if (packageManager != null) {
                    // Without GET_META_DATA, metaData comes back null.
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(directBootContext.getPackageName(), PackageManager.GET_META_DATA);
                    if (applicationInfo != null) {
                        BaseBundle metaData = applicationInfo.metaData;
                        if (metaData != null && metaData.containsKey(str)) {
                            collectionEnabled = applicationInfo.metaData.getBoolean(str);
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException unused) {
            }
        } else {
            collectionEnabled = sharedPreferences.getBoolean(str, true);
        }
        // The AtomicBoolean lets several threads read and change the flag after construction.
        this.enabled = new AtomicBoolean(collectionEnabled);
    }
}
