// Stand-in for AndroidX's AppCompatActivity with ComponentActivity's result registry:
// mNextLocalRequestCode numbers the registration keys. A registered launcher starts its intent
// with startActivityForResult under a request code of its own (from 0x10000 up, clear of the
// app's codes); onActivityResult hands a result with such a code to the registered callback and
// any other to the platform.
package androidx.appcompat.app;

import android.content.Intent;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class AppCompatActivity extends FragmentActivity {
    public final AtomicInteger mNextLocalRequestCode = new AtomicInteger();
    private final ActivityResultRegistry mActivityResultRegistry = new ActivityResultRegistry();

    public final ActivityResultRegistry getActivityResultRegistry() {
        return mActivityResultRegistry;
    }

    public final <I, O> ActivityResultLauncher<I> registerForActivityResult(ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        // No lifecycle check here, whereas AndroidX throws when an owner registers after it is
        // started.
        return mActivityResultRegistry.register("activity_rq#" + mNextLocalRequestCode.getAndIncrement(), this, contract, callback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!mActivityResultRegistry.dispatch(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Stand-in for ActivityResultRegistry: one request code per key, and what it was registered with. */
    public final class ActivityResultRegistry {
        public final Map<String, Integer> codes = new HashMap<>();
        public final Map<Integer, ActivityResultContract<?, ?>> contracts = new HashMap<>();
        public final Map<Integer, ActivityResultCallback<?>> callbacks = new HashMap<>();

        public <I, O> ActivityResultLauncher<I> register(String key, Object owner, ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
            // Codes run 0x10000, 0x10001 and on in registration order; AndroidX's registry draws
            // random codes from 0x10000 up.
            Integer code = codes.computeIfAbsent(key, k -> 0x10000 + codes.size());
            contracts.put(code, contract);
            callbacks.put(code, callback);
            return new ActivityResultLauncher<I>() {
                @Override
                public void launch(I input) {
                    startActivityForResult(contract.createIntent(AppCompatActivity.this, input), code);
                }
            };
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        public boolean dispatch(int requestCode, int resultCode, Intent data) {
            ActivityResultCallback callback = callbacks.get(requestCode);
            if (callback == null) {
                return false;
            }
            // Delivered at once; AndroidX holds results for a callback whose owner is not started.
            callback.onActivityResult(contracts.get(requestCode).parseResult(resultCode, data));
            return true;
        }
    }
}
