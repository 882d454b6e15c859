/*
 * Receives the biometric prompt's outcome, reports it to the web page as a "retFidoAuth" JSON
 * event through the helper's bridge, and stores a bio login mode in the session prefs. An error
 * sends a "fail" event, or unchecks the toggle on a SettingView bridge, and sets mode 2 if an auth
 * token is saved or 3 if not. A success first signs the helper's keyInfo with the Signature that
 * authentication unlocked. The "bioRegist" preference then picks what happens: the registration
 * flow shows a completion dialog whose OK button sends "success", the login flow sends "success"
 * at once, and any other value sends "success" only when the mode is 1. showBiometricPrompt must
 * have set keyInfo before a success arrives.
 */
package app.biometric;

import android.app.Activity;
import android.app.Application;
import android.util.Base64;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;

import com.jalberex.R;

import app.dialog.CustomDialog;
import logging.Logger;
import prefs.PreferenceStore;
import app.services.SessionPrefs;
import ui.SettingView;
import ui.WebBridge;

import java.security.SignatureException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {

    /**
     * Gives access to tag, webBridge and keyInfo, read when each callback runs, so a later change
     * to helper.webBridge is picked up.
     */
    public final BiometricAuthHelper helper;
    public final Activity activity;

    public BiometricAuthCallback(BiometricAuthHelper helper, Activity activity) {
        this.helper = helper;
        this.activity = activity;
    }


    /**
     * Does nothing when the message is null; otherwise the event carries the message text as
     * "msg".
     */
    @Override
    public final void onAuthenticationError(int i, @NonNull CharSequence charSequence) {

        Logger.d("onAuthenticationEcode",String.valueOf(i));
        Logger.d("onAuthenticationEstr",String.valueOf(charSequence));

        if(charSequence != null) {
            JSONObject obj   = null;
            // The nested maps give the JSON shape
            // {"action":"retFidoAuth","params":{"result":"fail","authToken":…,"msg":…}}.
            Map<String, Object> map = new HashMap<>();
            Map<String, Object> map0 = new HashMap<>();
            map.put("params", map0);
            map.put("action", "retFidoAuth");

            map0.put("result", "fail");
            map0.put("authToken", SessionPrefs.getAuthToken(this.activity));
            map0.put("msg", charSequence);

            obj = new JSONObject(map);
            if(this.helper.webBridge != null) {
                if (this.helper.webBridge instanceof SettingView) {
                    ((SettingView)this.helper.webBridge).uncheckBioLogin();
                } else {
                    // The JSON is placed inside single quotes, with its backslashes and apostrophes
                    // escaped, so the page receives it as one string argument.
                    this.helper.webBridge.handleEvent("appJsInterface('" + obj.toString().replace("\\", "\\\\").replace("'", "\\'") + "')");
                }
            }

            // The mode depends only on whether a token is saved: a token such as "abc" gives 2,
            // and an empty or null token gives 3. These match the names AuthStatusMessages gives
            // to codes 2 and 3.
            String loginToken = SessionPrefs.getAuthToken(this.activity);
            SessionPrefs.setBioLoginMode(this.activity,(loginToken != null && !loginToken.isEmpty()) ? 2 : 3);
            Logger.d("bioLogin", "fail");
        }
    }

    @Override
    public final void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {

        Logger.info(this.helper.tag, "onAuthenticationSucceeded");
        String message = "";

        // Only logs a masked marker; it does not change the flow.
        if(SessionPrefs.getAuthToken(this.activity).isEmpty() == false)
        {
            Logger.d("bioLogin_getAuthToken", "****");
        }

        JSONObject obj   = null;
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> map0 = new HashMap<>();
        map.put("params", map0);
        map.put("action", "retFidoAuth");
        WebBridge webBridge = this.helper.webBridge;
        String tag = this.helper.tag;
        // The CryptoObject wraps the Signature that showBiometricPrompt initialised with the
        // keystore private key, and a successful prompt is what lets that key sign.
        BiometricPrompt.CryptoObject signature = result.getCryptoObject();

        // Signature 객체를 가져올 수 없는 케이스인 경우
        if (signature == null || signature.getSignature() == null){
            Logger.info(tag, "onAuthenticationError");
            Toast.makeText(this.activity, "Something wrong", Toast.LENGTH_SHORT).show();

            map0.put("result", "fail");
            map0.put("authToken", SessionPrefs.getAuthToken(this.activity));
            map0.put("msg", "오류메세지");

            obj = new JSONObject(map);
            if(webBridge != null) {
                webBridge.handleEvent("appJsInterface('" + obj + "')");
            }

            // Same rule as the error path: mode 2 with a saved token, else 3.
            String loginToken = SessionPrefs.getAuthToken(this.activity);
            SessionPrefs.setBioLoginMode(this.activity,(loginToken != null && !loginToken.isEmpty()) ? 2 : 3);
            return;
        }

        try {
            // Signs keyInfo's bytes in the platform default charset with SHA256withECDSA.
            signature.getSignature().update(this.helper.keyInfo.getBytes());
            byte[] signedData = signature.getSignature().sign();

            // URL_SAFE swaps '+' and '/' for '-' and '_'. Because NO_WRAP is not set, the encoder
            // can still insert line breaks in long output.
            String signatureBase64 = Base64.encodeToString(signedData, Base64.URL_SAFE);
            Logger.info(tag, "Message: " + this.helper.keyInfo);
            Logger.info(tag, "Signature (Base64 EncodeD): " + signatureBase64);

            message = signatureBase64;

            // message holds the encoded signature, so both checks pass whenever sign() returns
            // bytes.
            if(message != null) {

                if(message.isEmpty() == false)
                {
                    // Mode 1 is stored only when a non-empty token is saved; without one the
                    // earlier mode stays.
                    if(!SessionPrefs.getAuthToken(this.activity).isEmpty())
                    {
                        SessionPrefs.setBioLoginMode(this.activity,1);
                    }

                    Logger.d("bioLogin", "succ2");

                    // bio ON 화면 성공여부 넘기기 .
                    String doType = PreferenceStore.getInstance().getString((Application) this.activity.getApplication(), "bioRegist");
                    if(doType.equals("reqRegiFidoAuth"))
                    {
                        CustomDialog.Params params = new CustomDialog.Params();
                        params.oneMode = 2;
                        params.twoMode = 1;
                        params.contents2Text = this.activity.getString(R.string.biometric_setting_complete_subject);
                        params.contentsText = this.activity.getString(R.string.biometric_setting_complete_des);
                        params.subjectText = this.activity.getString(R.string.biometric_setting_common);

                        String ok = this.activity.getString(R.string.ok);
                        // Runs later, when OK is clicked. At that point it re-reads the token,
                        // sets mode 1 again if a token exists, and sends the "success" event.
                        params.okClickListener = v -> {
                            Logger.d("bioLogin", "****");

                            if(!SessionPrefs.getAuthToken(this.activity).isEmpty())
                            {
                                SessionPrefs.setBioLoginMode(this.activity,1);
                            }

                            Map<String, Object> map1 = new HashMap<>();
                            Map<String, Object> map2 = new HashMap<>();
                            map1.put("params", map2);
                            map1.put("action", "retFidoAuth");

                            map2.put("result", "success");
                            map2.put("authToken", SessionPrefs.getAuthToken(this.activity));
                            map2.put("msg", "오류메세지");

                            JSONObject dialogObj = new JSONObject(map1);

                            if (this.helper.webBridge != null) {
                                this.helper.webBridge.handleEvent("appJsInterface('" + dialogObj + "')");
                            }
                        };

                        params.okText = ok;

                        new CustomDialog(this.activity, params).show();
                    }
                    else {
                        // 생체인증 로그인 성공여부 넘기기.
                        doType = PreferenceStore.getInstance().getString((Application) this.activity.getApplication(), "bioRegist");
                        if(doType.equals("reqFidoAuth"))
                        {
                            Logger.d("bioLogin", "****");
                            // Unlike the registration branch, mode 1 is set here even when no
                            // token is saved.
                            SessionPrefs.setBioLoginMode(this.activity,1);

                            obj = null;
                            map = new HashMap<>();
                            map0 = new HashMap<>();
                            map.put("params", map0);
                            map.put("action", "retFidoAuth");

                            map0.put("result", "success");
                            map0.put("authToken", SessionPrefs.getAuthToken(this.activity));
                            map0.put("msg", "오류메세지");

                            obj = new JSONObject(map);

                            if (webBridge != null) {
                                webBridge.handleEvent("appJsInterface('" + obj + "')");
                            }
                        }

                    }
                }
            }

            // Runs whenever status is 1 outside the two flows above, which report success themselves.
            String flow = PreferenceStore.getInstance().getString((Application) this.activity.getApplication(), "bioRegist");
            // Example: with "bioRegist" set to another value and a token saved, mode becomes 1
            // above and "success" is sent here. With no token and an earlier mode of 3, nothing is
            // sent.
            if(SessionPrefs.getBioLoginMode(this.activity) == 1 && !flow.equals("reqRegiFidoAuth") && !flow.equals("reqFidoAuth"))
            {
                Logger.d("bioLogin", "succ1");
                    obj = null;
                    map = new HashMap<>();
                    map0 = new HashMap<>();
                    map.put("params", map0);
                    map.put("action", "retFidoAuth");
                    map0.put("result", "success");
                    map0.put("authToken", SessionPrefs.getAuthToken(this.activity));
                    map0.put("msg", "오류메세지");

                        obj = new JSONObject(map);
                        if (webBridge != null) {
                            webBridge.handleEvent("appJsInterface('" + obj + "')");
                        }
                    }

        } catch (SignatureException e) {
            // A failure from update() or sign() is logged and then rethrown unchecked on the
            // thread that runs the callback.
            Logger.d("onAut_sc_fail",e.toString());
            throw new RuntimeException();
        }
    }

}
