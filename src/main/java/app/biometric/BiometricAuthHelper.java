/*
 * Creates a P-256 signing key in the Android Keystore under a UUID alias, prepares a
 * SHA256withECDSA Signature from it, and shows a BiometricPrompt. The prompt reports to
 * BiometricAuthCallback, which signs keyInfo once the user authenticates. showBiometricPrompt sets
 * keyInfo and starts the prompt, so it must run before the callback can succeed. canAuthenticate
 * asks the platform whether biometrics can be used. MainThreadExecutor delivers prompt callbacks
 * on the main looper.
 */
package app.biometric;

import android.app.Activity;
import android.hardware.biometrics.BiometricManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricFragment;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import logging.Logger;
import ui.WebBridge;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.spec.ECGenParameterSpec;
import java.util.UUID;
import java.util.concurrent.Executor;

public final class BiometricAuthHelper {
    public final String tag;
    /**
     * Stays null with the no-argument constructor, and the callback then sends no web events.
     */
    public WebBridge webBridge = null;
    /**
     * Made once per class load and shared by every instance, so every prompt in the process uses
     * this one keystore alias.
     */
    public static final String sessionId;

    public BiometricAuthHelper(WebBridge webBridge) {
        super();
        this.tag = BiometricAuthHelper.class.getSimpleName();
        this.webBridge = webBridge;
    }

    public BiometricAuthHelper() {
        super();
        this.tag = BiometricAuthHelper.class.getSimpleName();
    }

    static {
        String uuid = UUID.randomUUID().toString();
        sessionId = uuid;
    }

    /**
     * Holds "publicKey:sessionId:12345"; it is null until showBiometricPrompt runs and is read by
     * the callback when signing.
     */
    public String keyInfo;

    /**
     * Returns the platform canAuthenticate code, or BIOMETRIC_ERROR_HW_UNAVAILABLE when no manager
     * is available.
     */
    public static final int canAuthenticate(Activity activity) {
        int can = BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE;
        Logger.d("apilevel2",String.valueOf(Build.VERSION.SDK_INT));
        // getSystemService returns null when the service is absent, which leaves the
        // hardware-unavailable default.
        BiometricManager biometricManager = (BiometricManager) activity.getSystemService(BiometricManager.class);
        if(biometricManager != null)
        can = biometricManager.canAuthenticate();

        return can;
    }

    /**
     * Makes a key that can only sign. With user authentication required and no validity time set,
     * each use needs a fresh authentication. Enrolling a new biometric invalidates the key.
     */
    public static KeyPair createKeyPair(String keyAlias) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("EC","AndroidKeyStore");
        KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec.Builder(keyAlias,KeyProperties.PURPOSE_SIGN)
                .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
                .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA384, KeyProperties.DIGEST_SHA512)
                .setUserAuthenticationRequired(true)
                .setInvalidatedByBiometricEnrollment(true)
                .build();
        kpg.initialize(keyGenParameterSpec);

        KeyPair keyPair = kpg.generateKeyPair();

        return keyPair;
    }

    public final void showBiometricPrompt(Activity activity) {
        FragmentActivity fragmentActivity;
        CharSequence negativeButtonText;
        CharSequence title;
        String publicKeyString;
        Signature signature;

        try {
            KeyPair keyPair = createKeyPair(sessionId);
            publicKeyString = Base64.encodeToString(keyPair.getPublic().getEncoded(), Base64.URL_SAFE);
            // Example: "<base64 public key>:<uuid>:12345", with the same URL_SAFE encoding the
            // callback uses.
            keyInfo = publicKeyString + ":" + sessionId + ":" + 12345;

            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            signature = null;
            // The AndroidKeyStore must be loaded with null before any alias can be queried.
            keyStore.load((KeyStore.LoadStoreParameter)null);
            // The alias was just generated, so normally it is found and the pair is rebuilt from
            // the stored entry. If it is missing, keyPair is null and no prompt is shown.
            if(keyStore.containsAlias(sessionId)) {
                Certificate certificate = keyStore.getCertificate(sessionId);
                PublicKey publicKey = certificate.getPublicKey();
                PrivateKey privateKey = (PrivateKey) keyStore.getKey(sessionId, (char[])null);
                keyPair = new KeyPair(publicKey,privateKey);
            } else {
                keyPair = null;
            }

            if(keyPair != null) {
                signature = Signature.getInstance("SHA256withECDSA");
                PrivateKey privateKey = keyPair.getPrivate();
                // initSign can run before authentication; the prompt's CryptoObject is what later
                // allows sign() to finish.
                signature.initSign(privateKey);
            }
        } catch (Exception e) {
            // Any keystore or crypto failure is wrapped unchecked, and no prompt appears.
            throw new RuntimeException(e);
        }

        BiometricAuthCallback callback = new BiometricAuthCallback(this,activity);

        MainThreadExecutor executor;
        // The cast throws ClassCastException unless the activity is a FragmentActivity.
        BiometricPrompt biometricPrompt = new BiometricPrompt(fragmentActivity = (FragmentActivity) activity, executor = new MainThreadExecutor(), callback);
        Bundle bundle = new Bundle();
        bundle.putCharSequence("description","지문 센서에 손가락을 올려주세요");
        bundle.putCharSequence("title", "myCarPortal 지문인증");
        bundle.putCharSequence("negative_text","취소");

        title = bundle.getCharSequence("title");
        negativeButtonText = bundle.getCharSequence("negative_text");

        // Both checks pass here because the title and button text come from constant literals
        // above.
        if (TextUtils.isEmpty(title)) {
            throw new IllegalArgumentException("Title must be set and non-empty");
        }
        if (TextUtils.isEmpty(negativeButtonText)) {
            throw new IllegalArgumentException("Negative button text must be set and non-empty");
        }

        // Without a Signature the method returns quietly, and no callback ever runs.
        if(signature != null) {
            Logger.info(this.tag, "Show biometric prompt");
            BiometricPrompt.CryptoObject cryptoObject = new BiometricPrompt.CryptoObject(signature);

            // Hand the prompt settings to the biometric fragment, then add or re-attach it and run the transaction now
            FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
            // The prompt's existing fragment is reused, so repeated calls update the same
            // instance.
            if (biometricPrompt.mBiometricFragment == null) {
                biometricPrompt.mBiometricFragment = new BiometricFragment();
            }
            BiometricFragment biometricFragment = biometricPrompt.mBiometricFragment;
            biometricFragment.mClientExecutor = executor;
            biometricFragment.mClientNegativeButtonListener = biometricPrompt.mNegativeButtonListener;
            biometricFragment.mClientAuthenticationCallback = callback;
            biometricFragment.mCryptoObject = cryptoObject;
            biometricFragment.mBundle = bundle;
            // The tag lookup decides whether the fragment is added the first time or re-attached
            // later.
            if (fragmentManager.findFragmentByTag("BiometricFragment") == null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(biometricPrompt.mBiometricFragment, "BiometricFragment");
                transaction.commit();
            } else {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.attach(biometricPrompt.mBiometricFragment);
                transaction.commit();
            }
            // Runs the commit at once so the fragment starts now; this must be called on the main
            // thread.
            fragmentManager.executePendingTransactions();
        }
    }

    /**
     * Posts each runnable to the main looper, so the callback's Toast, dialog and bridge calls run
     * on the UI thread.
     */
    public static final class MainThreadExecutor implements Executor {
        public final Handler mainHandler = new Handler(Looper.getMainLooper());

        @Override
        public final void execute(@NonNull Runnable runnable) {
            this.mainHandler.post(runnable);
        }
    }


}
