/*
 * Checks the order in which DataCollectionConfig decides its enabled flag for a key: with nothing
 * set it is true, application meta-data overrides that, and a boolean in the device-protected
 * preference file named after the key overrides both. The file name contains the key argument, so
 * the key "other" still falls back to the meta-data's false. A context whose ordinary storage
 * throws still reads the device-protected value.
 */
package app.config;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.os.Bundle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataCollectionConfigTest {
    @Test
    public void preferenceOverManifestOverTrue() {
        Application app = RuntimeEnvironment.getApplication();
        String key = "firebase_data_collection_default_enabled";
        assertTrue(new DataCollectionConfig(app, "k", null).enabled.get());
        Bundle meta = new Bundle();
        meta.putBoolean(key, false);
        // Robolectric's package manager shadow lets the test set the application meta-data
        // directly.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        assertFalse(new DataCollectionConfig(app, "k", null).enabled.get());
        app.createDeviceProtectedStorageContext().getSharedPreferences("com.google.firebase.common.prefs:k", 0).edit().putBoolean(key, true).commit();
        assertTrue(new DataCollectionConfig(app, "k", null).enabled.get());
        assertFalse(new DataCollectionConfig(app, "other", null).enabled.get());

        // Before the user unlocks, only device-protected storage can be read.
        Context locked = new ContextWrapper(app) {
            @Override
            public SharedPreferences getSharedPreferences(String name, int mode) {
                throw new IllegalStateException("credential-protected storage is locked");
            }
        };
        assertTrue(new DataCollectionConfig(locked, "k", null).enabled.get());
    }
}
