// Stand-in for AndroidX's AppCompatActivity (obfuscated d.d_2) with ComponentActivity's result
// registry: h numbers the registration keys, i is the registry. A registered launcher starts its
// intent with startActivityForResult under a request code of its own (from 0x10000 up, clear of
// the app's codes); onActivityResult hands a result with such a code to the registered callback
// and any other to the platform.
package d;

import android.content.Intent;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.c_2;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.fragment.app.q_2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class d_2 extends q_2 {
    public final AtomicInteger h = new AtomicInteger();
    public final ResultRegistry i = new ResultRegistry();

    public final <I, O> ActivityResultLauncher<I> registerForActivityResult(ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        return i.c("activity_rq#" + h.getAndIncrement(), this, contract, callback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!i.dispatch(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Stand-in for ActivityResultRegistry: one request code per key, and what it was registered with. */
    public final class ResultRegistry {
        public final Map<String, Integer> codes = new HashMap<>();
        public final Map<Integer, ActivityResultContract<?, ?>> contracts = new HashMap<>();
        public final Map<Integer, ActivityResultCallback<?>> callbacks = new HashMap<>();

        public <I, O> c_2<I> c(String key, Object owner, ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
            Integer code = codes.computeIfAbsent(key, k -> 0x10000 + codes.size());
            contracts.put(code, contract);
            callbacks.put(code, callback);
            return new c_2<I>() {
                @Override
                public void launch(I input) {
                    startActivityForResult(contract.createIntent(d_2.this, input), code);
                }
            };
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        public boolean dispatch(int requestCode, int resultCode, Intent data) {
            ActivityResultCallback callback = callbacks.get(requestCode);
            if (callback == null) {
                return false;
            }
            callback.onActivityResult(contracts.get(requestCode).parseResult(resultCode, data));
            return true;
        }
    }
}
