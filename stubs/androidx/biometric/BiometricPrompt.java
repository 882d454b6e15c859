// Stand-in for AndroidX's BiometricPrompt: d is the prompt fragment (androidx.biometric.a_2) the
// caller fills and adds, e the prompt's negative-button listener, which reports
// ERROR_NEGATIVE_BUTTON with the button's text to the callback on the executor.
package androidx.biometric;

import android.content.DialogInterface;

import androidx.fragment.app.q_2;

import java.security.Signature;
import java.util.concurrent.Executor;

public class BiometricPrompt {
    public static final int ERROR_NEGATIVE_BUTTON = 13;

    public a_2 d;
    public final DialogInterface.OnClickListener e;

    public BiometricPrompt(q_2 activity, Executor executor, AuthenticationCallback callback) {
        this.e = (dialog, which) -> executor.execute(
                () -> callback.onAuthenticationError(ERROR_NEGATIVE_BUTTON, d.S.getCharSequence("negative_text")));
    }

    public abstract static class AuthenticationCallback {
        public abstract void onAuthenticationError(int errorCode, CharSequence errString);

        public abstract void onAuthenticationSucceeded(AuthenticationResult result);
    }

    /** a: the crypto object the prompt was shown with, usable now that the user is authenticated. */
    public static class AuthenticationResult {
        public final CryptoObject a;

        public AuthenticationResult(CryptoObject cryptoObject) {
            this.a = cryptoObject;
        }
    }

    /** a: the signature the prompt unlocks. */
    public static class CryptoObject {
        public final Signature a;

        public CryptoObject(Signature signature) {
            this.a = signature;
        }
    }
}
