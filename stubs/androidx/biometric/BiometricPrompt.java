// Stand-in for AndroidX's BiometricPrompt: mBiometricFragment is the prompt fragment the caller
// fills and adds, mNegativeButtonListener the prompt's negative-button listener, which reports
// ERROR_NEGATIVE_BUTTON with the button's text to the callback on the executor.
package androidx.biometric;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import java.security.Signature;
import java.util.concurrent.Executor;

public class BiometricPrompt {
    public static final int ERROR_NEGATIVE_BUTTON = 13;

    public BiometricFragment mBiometricFragment;
    public final DialogInterface.OnClickListener mNegativeButtonListener;

    /**
     * The activity is ignored and nothing is null-checked; AndroidX hosts the prompt in the
     * activity and throws IllegalArgumentException for a null activity, executor or callback.
     */
    public BiometricPrompt(FragmentActivity activity, Executor executor, AuthenticationCallback callback) {
        this.mNegativeButtonListener = (dialog, which) -> executor.execute(
                () -> callback.onAuthenticationError(ERROR_NEGATIVE_BUTTON, mBiometricFragment.mBundle.getCharSequence("negative_text")));
    }

    public abstract static class AuthenticationCallback {
        public abstract void onAuthenticationError(int errorCode, CharSequence errString);

        public abstract void onAuthenticationSucceeded(AuthenticationResult result);
    }

    /** The crypto object the prompt was shown with, usable now that the user is authenticated. */
    public static class AuthenticationResult {
        private final CryptoObject mCryptoObject;

        public AuthenticationResult(CryptoObject cryptoObject) {
            this.mCryptoObject = cryptoObject;
        }

        public CryptoObject getCryptoObject() {
            return mCryptoObject;
        }
    }

    /** The signature the prompt unlocks. */
    public static class CryptoObject {
        /**
         * Only a Signature; AndroidX's CryptoObject can also wrap a Cipher or Mac.
         */
        private final Signature mSignature;

        public CryptoObject(Signature signature) {
            this.mSignature = signature;
        }

        public Signature getSignature() {
            return mSignature;
        }
    }
}
