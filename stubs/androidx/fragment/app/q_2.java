// Stand-in for AndroidX's FragmentActivity (obfuscated q_2): an Activity with a fragment manager,
// A() (getSupportFragmentManager). Each one also makes sure the "AndroidKeyStore" provider is
// installed, as the platform does at process start (Robolectric has none).
package androidx.fragment.app;

import android.app.Activity;

import keystore.AndroidKeyStoreProvider;

public class q_2 extends Activity {
    public final y_2 fragmentManager = new y_2(this);

    public q_2() {
        AndroidKeyStoreProvider.install();
    }

    public final y_2 A() {
        return fragmentManager;
    }
}
