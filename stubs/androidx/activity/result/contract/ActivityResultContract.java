// Stand-in for AndroidX's ActivityResultContract: how a launch input becomes an intent and how
// the returned code and data become the callback's result.
package androidx.activity.result.contract;

import android.content.Context;
import android.content.Intent;

public abstract class ActivityResultContract<I, O> {
    public abstract Intent createIntent(Context context, I input);

    public abstract O parseResult(int resultCode, Intent intent);
}
