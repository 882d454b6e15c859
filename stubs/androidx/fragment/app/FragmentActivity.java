// Stand-in for AndroidX's FragmentActivity: an Activity with a fragment manager. Each one also
// makes sure the "AndroidKeyStore" provider is installed, as the platform does at process start
// (Robolectric has none).
package androidx.fragment.app;

import android.app.Activity;

import keystore.AndroidKeyStoreProvider;

public class FragmentActivity extends Activity {
    public final FragmentManager fragmentManager = new FragmentManager(this);

    public FragmentActivity() {
        AndroidKeyStoreProvider.install();
    }

    public final FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }
}
