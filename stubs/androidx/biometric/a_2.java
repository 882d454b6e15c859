// Stand-in for AndroidX's BiometricFragment (obfuscated androidx.biometric.a_2): once added it
// shows the prompt, a dialog with S's "title", "description" and "negative_text", and stays open
// until it is answered. The negative button goes to X. No sensor exists on the host, so the one
// open prompt is `shown`, where a test (as the user's finger) answers it with succeed() or
// error(code, text). Every answer closes the prompt and reaches the callback Y on executor T.
package androidx.biometric;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.concurrent.Executor;

public class a_2 extends Fragment {
    public static a_2 shown;

    public Executor T;
    public DialogInterface.OnClickListener X;
    public BiometricPrompt.AuthenticationCallback Y;
    public BiometricPrompt.CryptoObject Z;
    public Bundle S;
    public AlertDialog dialog;

    @Override
    public void onStart() {
        dialog = new AlertDialog.Builder(manager.host)
                .setTitle(S.getCharSequence("title"))
                .setMessage(S.getCharSequence("description"))
                .setCancelable(false)
                .setNegativeButton(S.getCharSequence("negative_text"), (d, which) -> {
                    close();
                    X.onClick(d, which);
                })
                .show();
        shown = this;
    }

    public void succeed() {
        close();
        T.execute(() -> Y.onAuthenticationSucceeded(new BiometricPrompt.AuthenticationResult(Z)));
    }

    public void error(int errorCode, CharSequence errString) {
        close();
        T.execute(() -> Y.onAuthenticationError(errorCode, errString));
    }

    public void close() {
        dialog.dismiss();
        remove();
        if (shown == this) {
            shown = null;
        }
    }
}
