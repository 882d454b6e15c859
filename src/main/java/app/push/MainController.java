/*
 * Native side of the main web screen. It opens other screens and system pickers, handles push and
 * deep-link entry, and registers or removes the push identity and advertising consent through
 * BelnoVexManager. Events go into the page as a JSON payload passed as appJsInterface('<json>') to
 * MainActivity.handleEvent. The intent field is shared state: hasPushIntent stores it and
 * handlePushIntent consumes and clears it, so they must run in that order. openImageChooser sets
 * imageUri for the camera output.
 */
package app.push;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import com.jalberex.R;
import com.jalberex.activity.AlertListActivity;
import com.jalberex.activity.MainActivity;
import com.jalberex.activity.SettingActivity;
import com.belnovex.android.BelnoVexManager;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

import app.biometric.BiometricAuthHelper;
import app.dialog.CustomDialog;
import app.push2.AdActivityListener;
import app.push2.AdvertisingRegisterListener;
import app.push2.ErrorForwardListener;
import app.push2.PushConstants;
import app.push2.RegisterIdentityListener;
import app.push2.RemoveIdentityListener;
import app.services.AppBadge;
import app.services.SessionPrefs;
import script.JsCallBuilder;
import listeners.BaseActivity;
import network.ApiCall;
import prefs.PreferenceStore;
import ui.WebBridge;
import logging.Logger;

/**
 * Controller for the main web activity; each method works through host, cast to BaseActivity or
 * MainActivity as needed.
 */
public final class MainController extends BaseHandler {
    /**
     * Launch intent held between hasPushIntent and handlePushIntent; null once handled.
     */
    public Intent intent;
    public PushConstants pushHelper;
    /**
     * Camera output location from the last openImageChooser call.
     */
    public Uri imageUri;
    public AppBadge settingsHelper;
    public final WebBridge host;
    public final BiometricAuthHelper fidoHelper;

    public MainController(WebBridge host) {
        super(host);
        this.intent = null;
        this.pushHelper = null;
        this.imageUri = null;
        this.settingsHelper = null;
        this.host = host;
        this.pushHelper = new PushConstants();
        this.settingsHelper = new AppBadge();
        this.fidoHelper = new BiometricAuthHelper(host);
    }

    /**
     * Biometric login entry. A canAuthenticate result of 0 or 102 goes straight to the biometric
     * prompt. Any other result turns off the page's progress indicator with retProgressOff and
     * shows a dialog. Its OK button reports retFidoAuth to the page with a "fail" result, the
     * stored auth token and an empty message.
     */
    public final void showFidoPopup() {
        WebBridge context = this.host;
        BaseActivity baseActivity = (BaseActivity) context;
        BiometricAuthHelper fidoHelper = this.fidoHelper;
        int canAuthResult = BiometricAuthHelper.canAuthenticate(baseActivity);
        Logger.d("REQ_FIDO_0", String.valueOf(canAuthResult));
        if (canAuthResult == 0 || canAuthResult == 102) {
            fidoHelper.showBiometricPrompt(baseActivity);
            return;
        }
        // Produces {"params":{},"action":"retProgressOff"}, key order depending on the map,
        // wrapped in appJsInterface('...') for the page.
        String payload = new JSONObject(new HashMap<String, Object>() { {
            put("params", new HashMap());
            put("action", "retProgressOff");
        } }).toString();
        ((MainActivity) context).handleEvent("appJsInterface('" + payload + "')");

        CustomDialog.Params params = new CustomDialog.Params();
        params.oneMode = 1;
        params.twoMode = 1;
        params.agreeText = context.getString(R.string.biometric_login);
        params.disagreeText = context.getString(R.string.biometric_not_use);
        String string = context.getString(R.string.ok);
        params.okClickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Built anew on each tap, so the auth token is read when the button is pressed,
                // not when the dialog opens.
                JsCallBuilder.JsParamsBuilder builder = new JsCallBuilder.JsParamsBuilder();
                builder.setAction("retFidoAuth");
                builder.addParam("fail", "result");
                BaseActivity sessionActivity = (BaseActivity) MainController.this.host;
                builder.addParam(SessionPrefs.getAuthToken(sessionActivity), "authToken");
                builder.addParam("", "msg");
                builder.send();
            }
        };
        params.okText = string;
        new CustomDialog(baseActivity, params).show();
    }

    // Whole days between today and the yyyyMMdd prefix of the given time
    public final int daysSince(String time) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        // Zero-based month index padded to two digits: 0 gives "01" and 10 gives "11".
        String monthStr = (month == 9 || month >= 9) ? String.valueOf(month + 1) : "0" + (month + 1);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String todayStr = year + monthStr + String.valueOf(day);

        Logger.d("currentdate", todayStr);

        // A time shorter than 8 characters is parsed whole, so a missing time is unparseable.
        String timeOriginal = time.substring(0, Math.min(8, time.length()));
        try {
            DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            Date dateCurrent = dateFormat.parse(todayStr);
            Date dateSaved = dateFormat.parse(timeOriginal);
            // Absolute, so a date ahead of today counts the same as one behind; the division drops
            // partial days.
            long days = Math.abs((dateCurrent.getTime() - dateSaved.getTime()) / 86400000L);
            return (int) days;
        } catch (ParseException e) {
            // An unparseable time returns 0, the same as a time equal to today.
            return 0;
        }
    }

    /**
     * Loads a saved deep link. A non-empty "deepLinkUrl" preference is loaded into the page 1000
     * ms later through DeepLinkRunnable, and the preference itself is left in place.
     * "deepLinkFlag" is reset to false whether or not a URL was found.
     */
    public final void openDeepLink() {
        BaseActivity baseActivity = (BaseActivity) this.host;
        String url = PreferenceStore.getInstance().getString(baseActivity, "deepLinkUrl");
        if (url != null && !url.isEmpty()) {
            Log.d("deepLink_url1", url);
            new Handler().postDelayed(new DeepLinkRunnable(this, url), 1000L);
        } else {
            Log.d("deepLink_url1", "null");
        }
        PreferenceStore.getInstance().putBoolean(baseActivity, "deepLinkFlag", false);
    }

    /**
     * Clears the stored auth token only when the bio login mode is 3, always blanks the member
     * index, then removes the push identity through setIdentity("0").
     */
    public final void logout() {
        BaseActivity baseActivity = (BaseActivity) this.host;
        if (SessionPrefs.getBioLoginMode(baseActivity) == 3) {
            PreferenceStore.getInstance().putString(baseActivity, "authToken", "");
        }
        SessionPrefs.setMbrIdx(baseActivity, "");
        setIdentity("0");
    }

    /**
     * Requests device info with the same AdActivityListener setup IntroController uses;
     * PushAdvertisingCallback and PushEnableCallback call this after a successful change.
     */
    public final void registerBelnoVex() {
        BaseActivity baseActivity = (BaseActivity) this.host;
        BelnoVexManager.getInstance(baseActivity).getDeviceInfo(new AdActivityListener(baseActivity));
    }

    /**
     * Opens a chooser offering the gallery picker with the camera as an extra option, under
     * request code 5000. Any exception along the way is logged and nothing opens.
     */
    public final void openImageChooser() {
        WebBridge context = this.host;
        try {
            Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            // The camera target is a fixed file name in app-private storage, the same on every
            // call.
            File cameraFile = new File(((BaseActivity) context).getFilesDir(), "fokCamera.png");
            BaseActivity baseActivity = (BaseActivity) context;
            String packageName = ((BaseActivity) context).getPackageName();
            // The authority is the package name plus ".fileprovider", so a provider with that
            // authority must be declared for the URI to resolve.
            Uri fileUri = FileProvider.getPathStrategy(baseActivity, packageName + ".fileprovider").getUriForFile(cameraFile);
            // Stored so the photo's location is still known after the chooser returns.
            this.imageUri = fileUri;
            captureIntent.putExtra("output", fileUri);

            Intent pickIntent = new Intent("android.intent.action.PICK");
            pickIntent.setType("vnd.android.cursor.dir/image");
            pickIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            Intent chooserIntent = Intent.createChooser(pickIntent, "사진 가져올 방법을 선택하세요.");
            // The capture intent is passed as an initial intent, so the camera is listed next to
            // the picker targets.
            chooserIntent.putExtra("android.intent.extra.INITIAL_INTENTS", new Parcelable[]{captureIntent});
            context.startActivityForResult(chooserIntent, 5000);
        } catch (Exception e) {
            Logger.d("imageChooser", e.toString());
        }
    }

    public final boolean hasKakaoLink() {
        // Clears all notifications and the badge as a side effect, before checking the "kakaoLink"
        // preference.
        clearNotifications();
        BaseActivity baseActivity = (BaseActivity) this.host;
        String kakaoLink = PreferenceStore.getInstance().getString(baseActivity, "kakaoLink");
        return (kakaoLink == null || kakaoLink.isEmpty()) ? false : true;
    }

    /**
     * Stores the intent for handlePushIntent and clears notifications; returns true only when the
     * push flag is set and pushURL is non-empty.
     */
    public final boolean hasPushIntent(Intent intent) {
        this.intent = intent;
        clearNotifications();
        Intent currentIntent = this.intent;
        if (currentIntent != null) {
            boolean hasPush = currentIntent.getBooleanExtra("push", false);
            String pushURL = this.intent.getStringExtra("pushURL");
            return hasPush && pushURL != null && !pushURL.isEmpty();
        }
        return false;
    }

    public final void clearNotifications() {
        Activity baseActivity = (BaseActivity) this.host;
        ((NotificationManager) baseActivity.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // The badge count is reset to 0 together with the notifications.
        AppBadge.updateBadgeCount(baseActivity, 0);
    }

    public final void openBrowser(String url) {
        try {
            Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            // BROWSABLE limits targets to activities that accept links from a browser; a failure
            // to start is only logged.
            browserIntent.addCategory("android.intent.category.BROWSABLE");
            this.host.startActivity(browserIntent);
        } catch (Exception e) {
            Log.d("openBrowser", e.toString());
        }
    }

    public final void openAlertList() {
        WebBridge context = this.host;
        BaseActivity baseActivity = (BaseActivity) context;
        // Request code 2000 here and 1000 for settings tell the two screens' results apart.
        context.startActivityForResult(new Intent(baseActivity, AlertListActivity.class), 2000);
    }

    public final void openSettings() {
        WebBridge context = this.host;
        BaseActivity baseActivity = (BaseActivity) context;
        context.startActivityForResult(new Intent(baseActivity, SettingActivity.class), 1000);
    }

    /**
     * Consumes the stored intent. For a push, a non-empty messageId and pushMode are reported
     * through checkPush, and a non-empty pushURL is loaded into the page after delay milliseconds.
     */
    public final void handlePushIntent(int delay) {
        Intent currentIntent = this.intent;
        if (currentIntent != null) {
            boolean hasPush = currentIntent.getBooleanExtra("push", false);
            if (hasPush) {
                String pushUrl = this.intent.getStringExtra("pushURL");
                String messageId = this.intent.getStringExtra("messageId");
                String pushMode = this.intent.getStringExtra("pushMode");
                String labelCode = this.intent.getStringExtra("labelCode");
                if (!messageId.isEmpty() && !pushMode.isEmpty()) {
                    BaseActivity baseActivity = (BaseActivity) this.host;
                    PushStatusCallback envInfo = new PushStatusCallback(this);
                    // Reports the opened push with messageId, pushMode and labelCode. Errors go
                    // through PushStatusCallback.
                    BelnoVexManager.getInstance(baseActivity).checkPush(messageId, pushMode, labelCode, new ErrorForwardListener(envInfo));
                }
                if (pushUrl != null && !pushUrl.isEmpty()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            String url = pushUrl;
                            // Relative push URLs are resolved against the web host
                            Uri parsedUrl = Uri.parse(url);
                            boolean absoluteUrl = "https".equalsIgnoreCase(parsedUrl.getScheme())
                                    && "web.example".equalsIgnoreCase(parsedUrl.getHost());
                            MainController controller = MainController.this;
                            if (!absoluteUrl) {
                                url = "https://web.example" + (url.startsWith("/") ? url : "/" + url);
                                ((MainActivity) controller.host).loadUrl(url);
                                return;
                            }
                            ((MainActivity) controller.host).loadUrl(url);
                        }
                    }, delay);
                }
            }
        }
        // Cleared even when no push was present, so a second call finds nothing and the same
        // intent is never handled twice.
        this.intent = null;
    }

    /**
     * Sends the push consent choice for type to the server as pushAgreeYn "Y" or "N" with the
     * common headers; PushAgreementCallback receives the reply.
     */
    public final void sendAgreement(String type, boolean agreed) {
        BaseActivity baseActivity = (BaseActivity) this.host;
        ApiCall.Builder builder = new ApiCall.Builder(Objects.requireNonNull(baseActivity), new PushAgreementCallback());
        builder.addCommonHeaders(baseActivity);
        builder.addParam(agreed ? "Y" : "N", "pushAgreeYn");
        builder.addParam(type, "type");
        // The call must be built from the service, headers and query params before ApiCall is
        // constructed from the builder.
        builder.call = builder.service.request(builder.headers, builder.queryParams);
        new ApiCall(builder).enqueue();
    }

    /**
     * Updates advertising push consent in BelnoVexManager; on success PushAdvertisingCallback
     * saves the choice and, for popupType 0, shows a confirmation dialog.
     */
    public final void setAdvertisePush(int popupType, boolean pushEnable) {
        BaseActivity activity = (BaseActivity) this.host;
        PushAdvertisingCallback pushAdvertisingCallback = new PushAdvertisingCallback(this, pushEnable, popupType);
        BelnoVexManager.getInstance(activity).setAdvertisePushEnable(pushEnable, new AdvertisingRegisterListener(activity, pushEnable, pushAdvertisingCallback));
    }

    public final void setIdentity(String identity) {
        if (identity != null && !identity.isEmpty()) {
            // "0" means remove the identity, as logout does; null or empty input does nothing.
            boolean unregister = "0".equals(identity);
            BaseActivity baseActivity = (BaseActivity) this.host;
            if (unregister) {
                UnsubscribeCallback unsubscribeCallback = new UnsubscribeCallback();
                BelnoVexManager.getInstance(baseActivity).removeIdentity(new RemoveIdentityListener(unsubscribeCallback));
                return;
            }
            IdentityCallback identityCallback = new IdentityCallback();
            // Any other value is registered as the unique identity; the outcome is ignored by
            // IdentityCallback.
            if (!identity.isEmpty()) {
                BelnoVexManager.getInstance(baseActivity).setUniqueIdentity(identity, false, null, new RegisterIdentityListener(identityCallback));
            }
        }
    }

    /**
     * Sends a reqPaging event carrying type to the page.
     */
    public final void requestPaging(String type) {
        String payload = new JSONObject(new HashMap<String, Object>() { {
            put("params", new HashMap<String, String>() { {
                put("type", type);
            } });
            put("action", "reqPaging");
        } }).toString();
        ((MainActivity) this.host).handleEvent("appJsInterface('" + payload + "')");
    }

    public final void callWebAction(String action, String key, String value) {
        // Sends one key/value pair under params with the given action. The JSON is placed inside
        // single quotes in the script call, with its backslashes and apostrophes escaped.
        String payload = new JSONObject(new HashMap<String, Object>() { {
            // For example, a value of it's becomes it\'s in the payload, so the apostrophe cannot
            // end the quoted script argument early.
            put("params", new HashMap<String, String>() { {
                put(key, value);
            } });
            put("action", action);
        } }).toString().replace("\\", "\\\\").replace("'", "\\'");
        ((MainActivity) this.host).handleEvent("appJsInterface('" + payload + "')");
    }

    /**
     * Opens a share chooser for plain text; the subject is added only when title is non-empty,
     * while text is always attached.
     */
    public final void shareText(String title, String text) {
        Intent sendIntent = new Intent("android.intent.action.SEND");
        sendIntent.setType("text/plain");
        if (title != null && !title.isEmpty()) {
            sendIntent.putExtra("android.intent.extra.SUBJECT", title);
        }
        sendIntent.putExtra("android.intent.extra.TEXT", text);
        Intent choosedIntent = Intent.createChooser(sendIntent, "공유하기");
        this.host.startActivity(choosedIntent);
    }
}
