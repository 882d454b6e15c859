// Stand-in for AndroidX's BiometricFragment: once added it shows the prompt, a dialog with
// mBundle's "title", "description" and "negative_text", and stays open until it is answered. The
// negative button goes to mClientNegativeButtonListener. No sensor exists on the host, so the one
// open prompt is `shown`, where a test (as the user's finger) answers it with succeed() or
// error(code, text). Every answer closes the prompt and reaches mClientAuthenticationCallback on
// mClientExecutor.
package androidx.biometric;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.concurrent.Executor;

public class BiometricFragment extends Fragment {
    public static BiometricFragment shown;

    public Executor mClientExecutor;
    public DialogInterface.OnClickListener mClientNegativeButtonListener;
    public BiometricPrompt.AuthenticationCallback mClientAuthenticationCallback;
    public BiometricPrompt.CryptoObject mCryptoObject;
    public Bundle mBundle;
    public AlertDialog dialog;

    @Override
    public void onStart() {
        dialog = new AlertDialog.Builder(manager.host)
                .setTitle(mBundle.getCharSequence("title"))
                .setMessage(mBundle.getCharSequence("description"))
                .setCancelable(false)
                .setNegativeButton(mBundle.getCharSequence("negative_text"), (d, which) -> {
                    close();
                    mClientNegativeButtonListener.onClick(d, which);
                })
                .show();
        shown = this;
    }

    public void succeed() {
        close();
        mClientExecutor.execute(() -> mClientAuthenticationCallback.onAuthenticationSucceeded(new BiometricPrompt.AuthenticationResult(mCryptoObject)));
    }

    public void error(int errorCode, CharSequence errString) {
        close();
        mClientExecutor.execute(() -> mClientAuthenticationCallback.onAuthenticationError(errorCode, errString));
    }

    public void close() {
        dialog.dismiss();
        remove();
        if (shown == this) {
            shown = null;
        }
    }
}
