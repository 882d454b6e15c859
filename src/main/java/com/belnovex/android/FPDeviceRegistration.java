/*
 * Registers this device's push token with the server and keeps local records in step with it.
 * registerDevice checks the four inputs and collects the app version, OS level, timezone offset
 * and country. It then takes one of three paths: a beConnected call when the token, appKey and
 * every stored attribute still match, sendDeviceInfo (setDevice) for a new registration, or
 * changeDeviceToken (chgDeviceToken) to update an existing one. Successful replies write the
 * token, token idx, appKey and each attribute into FPPreferences and the FPUtility XML store, and
 * later registerDevice calls read these back to choose the path. changeDeviceToken falls back to
 * setDevice on 404 and 503, and new registrations are followed by installApp.
 */
package com.belnovex.android;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import org.json.JSONObject;

import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

public class FPDeviceRegistration {
    /**
     * Used for every FPUtility.getInstance lookup and every NetworkUtility; the static installApp
     * reaches it through its registration argument.
     */
    public final Context context;
    /**
     * Counts chgDeviceToken attempts for reply code 5301. It starts at 1 and the test is
     * retryCount < 3, so a failing call is retried at most twice. It is raised only in
     * changeDeviceToken and not reset in this class, so attempts used by one call lower the number
     * left for later calls on the same instance.
     */
    public int retryCount = 1;

    public FPDeviceRegistration(Context context) {
        this.context = context;
    }


    /**
     * Checks run in the order sendId, idx, appKey, apiKey, and each one passes checkParam its own
     * code and message. The first check that returns false ends the call, so the later values are
     * not checked.
     */
    public final void registerDevice(final String appKey, final String apiKey, final String sendId, final String idx, final NetworkUtility.ObjectListener listener) {
        //매개변수로 senderId와 idx(FCM Token)가 올바른지 판단.
        if(!FPUtility.getInstance(context).checkParam(sendId, "902", "Project Number 값이 없습니다.", listener)) {
            return;
        }

        else if(!FPUtility.getInstance(context).checkParam(idx, "901", "Token 값이 없습니다.", listener)) {
            return;
        }

        else if(!FPUtility.getInstance(context).checkParam(appKey, "904", "AppKey 값이 없습니다.", listener)) {
            return;
        }

        else if(!FPUtility.getInstance(context).checkParam(apiKey, "903", "SecretKey 값이 없습니다.", listener)) {
            return;
        }

        else {

            // Compared below with the version name stored under the AppVersionName key.
            String appVer = FPUtility.getInstance(context).getAppVersionName();
            PackageManager pm = FPUtility.getInstance(context).appContext.getPackageManager();

            // Stays -1 if the package lookup throws, and -1 is then sent and compared like any
            // real version code.
            int appIntVer = -1;
            try {
                PackageInfo pi = pm.getPackageInfo(FPUtility.appContext.getPackageName(), 0);
                appIntVer = pi.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // The API level as a string, for example "33". It is stored under the SdkVersion key.
            String osver = String.valueOf(Build.VERSION.SDK_INT);

            TimeZone tz = TimeZone.getDefault();
            Calendar c = Calendar.getInstance(tz);
            long milliDiff = c.getTimeInMillis();
            // getOffset returns milliseconds for the current instant, with daylight saving
            // included, so dividing by 60000 gives minutes. UTC+9 gives 32400000 / 60000 = 540,
            // and UTC-3:30 gives -210.
            int timezone = tz.getOffset(milliDiff) / 60000;
            // A fixed string. A stored value that differs from it counts as a change and leads to
            // a token update.
            String sdkver = "3503";
            int country = FPUtility.getInstance(context).getCountryCode();
            // Set to true only in the branch where the XML entry matches the package and appKey.
            // It makes changeDeviceToken send active "A" and call installApp on success.
            boolean check = false;

            // Debug output of the stored state. These reads change nothing.
            FPLogger.d("regDevice", "1. contains pref idx : " + FPUtility.getInstance(context).containsIdx());
            FPLogger.d("regDevice", "2. idx : " + FPUtility.getInstance(context).getIdx());
            FPLogger.d("regDevice", "3. appkey : " + FPUtility.getInstance(context).getAppKey());
            FPLogger.d("regDevice", "4. token : " + FPUtility.getInstance(context).getToken());
            FPLogger.d("regDevice", "5. package name : ".concat(FPUtility.getInstance(context).getPackageName()));
            FPLogger.d("regDevice", "6. xml package name : " + FPUtility.getInstance(context).getXmlValue(2, appKey, "PACKAGE"));
            FPLogger.d("regDevice", "7. xml appkey : " + FPUtility.getInstance(context).getXmlValue(3, appKey, "APP"));
            // The XML IDX lookup is keyed by the XML APP value for appKey, not by appKey itself.
            FPLogger.d("regDevice", "8. xml idx : " + FPUtility.getInstance(context).getXmlValue(4, FPUtility.getInstance(context).getXmlValue(3, appKey, "APP"), "IDX"));

            //token과 appkey가 기존과 같다면 값 비교 후 실행.
            if(idx.equals(FPUtility.getInstance(context).getToken()) && appKey.equals(FPUtility.getInstance(context).getAppKey())){
                //"timezone", "country", "sdkver", "osver", "appintver", "appver"에 대한 값 비교
                //저장된 값이 없는 항목은 비교하지 않음
                boolean changed = false;
                // Reached only when both the token and the appKey equal the stored ones. Each
                // attribute is compared only if a value is stored under its current key or its Del
                // key, and the current key wins when both exist. Once changed is true, the
                // !changed guards skip every later check. Example: stored timezone 540 and current
                // 480 give changed true, nothing else is read, and control falls through to
                // changeDeviceToken with check false.
                if (FPPreferences.getInstance(FPUtility.getInstance(context).appContext).contains(FPPrefConstants.getInstance().getTimezone()) ||
                        FPPreferences.getInstance(FPUtility.getInstance(context).appContext).contains(FPPrefConstants.getInstance().getDelTimezone())) {
                    changed = timezone != FPPreferences.getInstance(FPUtility.getInstance(context).appContext).getInt(FPPreferences.getInstance(FPUtility.getInstance(context).appContext).contains(FPPrefConstants.getInstance().getTimezone()) ?
                            FPPrefConstants.getInstance().getTimezone() : FPPrefConstants.getInstance().getDelTimezone());
                }

                if (!changed && (FPPreferences.getInstance(FPUtility.getInstance(context).appContext).contains(FPPrefConstants.getInstance().getCountryCode()) ||
                        FPPreferences.getInstance(FPUtility.getInstance(context).appContext).contains(FPPrefConstants.getInstance().getDelCountryCode()))) {
                    changed = country != FPPreferences.getInstance(FPUtility.getInstance(context).appContext).getInt(FPPreferences.getInstance(FPUtility.getInstance(context).appContext).contains(FPPrefConstants.getInstance().getCountryCode()) ?
                            FPPrefConstants.getInstance().getCountryCode() : FPPrefConstants.getInstance().getDelCountryCode());
                }

                if (!changed && (FPPreferences.getInstance(FPUtility.getInstance(context).appContext).contains(FPPrefConstants.getInstance().getBelnoVexVersion()) ||
                        FPPreferences.getInstance(FPUtility.getInstance(context).appContext).contains(FPPrefConstants.getInstance().getDelBelnoVexVersion()))) {
                    // A string comparison, so a stored "3502" against the current "3503" marks a
                    // change.
                    changed = !sdkver.equals(FPPreferences.getInstance(FPUtility.getInstance(context).appContext).getString(FPPreferences.getInstance(FPUtility.getInstance(context).appContext).contains(FPPrefConstants.getInstance().getBelnoVexVersion()) ?
                            FPPrefConstants.getInstance().getBelnoVexVersion() : FPPrefConstants.getInstance().getDelBelnoVexVersion()));
                }

                if (!changed && (FPPreferences.getInstance(FPUtility.getInstance(context).appContext).contains(FPPrefConstants.getInstance().getAppVersionName()) ||
                        FPPreferences.getInstance(FPUtility.getInstance(context).appContext).contains(FPPrefConstants.getInstance().getDelAppVersionName()))) {
                    changed = !appVer.equals(FPPreferences.getInstance(FPUtility.getInstance(context).appContext).getString(FPPreferences.getInstance(FPUtility.getInstance(context).appContext).contains(FPPrefConstants.getInstance().getAppVersionName()) ?
                            FPPrefConstants.getInstance().getAppVersionName() : FPPrefConstants.getInstance().getDelAppVersionName()));
                }

                if (!changed && (FPPreferences.getInstance(FPUtility.getInstance(context).appContext).contains(FPPrefConstants.getInstance().getAppVersionCode()) ||
                        FPPreferences.getInstance(FPUtility.getInstance(context).appContext).contains(FPPrefConstants.getInstance().getDelAppVersionCode()))) {
                    // A current -1 from a failed package lookup differs from any real stored code,
                    // so it also marks a change.
                    changed = appIntVer != FPPreferences.getInstance(FPUtility.getInstance(context).appContext).getInt(FPPreferences.getInstance(FPUtility.getInstance(context).appContext).contains(FPPrefConstants.getInstance().getAppVersionCode()) ?
                            FPPrefConstants.getInstance().getAppVersionCode() : FPPrefConstants.getInstance().getDelAppVersionCode());
                }

                // osver is stored under the SdkVersion key and sdkver under the BelnoVexVersion
                // key, and the comparisons follow that pairing.
                if (!changed && (FPPreferences.getInstance(FPUtility.getInstance(context).appContext).contains(FPPrefConstants.getInstance().getSdkVersion()) ||
                        FPPreferences.getInstance(FPUtility.getInstance(context).appContext).contains(FPPrefConstants.getInstance().getDelSdkVersion()))) {
                    changed = !osver.equals(FPPreferences.getInstance(FPUtility.getInstance(context).appContext).getString(FPPreferences.getInstance(FPUtility.getInstance(context).appContext).contains(FPPrefConstants.getInstance().getSdkVersion()) ?
                            FPPrefConstants.getInstance().getSdkVersion() : FPPrefConstants.getInstance().getDelSdkVersion()));
                }

                // When nothing differs, the server registration is kept and only beConnected is
                // sent. When something differs, control leaves this if and reaches
                // changeDeviceToken below with check false.
                if (!changed) {
                    // Rewrites the XML entry for appKey with the idx FPUtility currently holds and
                    // the token.
                    FPUtility.getInstance(context).setXmlValue(appKey, FPUtility.getInstance(context).getIdx(), idx);
                    if(listener != null) {
                        // The "already registered" result goes through onError with code 504. It
                        // is delivered before beConnected is sent, so the caller never waits on
                        // that request.
                        listener.onError("504","이미 등록된 토큰입니다.");
                    }

                    //userDefault에 저장되어 있는 요소들이 현재 요소와 같다면
                    //beConnected api 실행
                    HashMap<Object, Object> map = new HashMap<>();
                    map.put("appid", appKey);
                    map.put("appkey", apiKey);
                    // The server-side idx that FPUtility keeps for this appKey.
                    map.put("token_idx", FPUtility.getInstance(context).getTokenIdx(appKey));
                    map.put("device_type", "A");
                    map.put("country", country);

                    NetworkUtility network = new NetworkUtility(context);
                    String url = FPConstantsAPI.getInstance().beConnected();
                    // Both callbacks are empty, so the beConnected result is discarded and no
                    // stored state changes.
                    NetworkUtility.NetworkDeviceListener beConnectedListener = new NetworkUtility.NetworkDeviceListener() {

                        @Override
                        public void onComplete(String errorCode, String message, String resultIdx) {
                        }

                        @Override
                        public void onError(String errorCode, String message) {
                        }
                    };

                    if(network.networkState.isConnected()) {
                        // The NetworkUtility is freshly created. If it reports isNowAsync, the
                        // method returns without calling any listener.
                        if(network.isNowAsync == true) return;
                        // params must be set and the listener registered before execute, which
                        // starts the request on an inner task class bound to this network
                        // instance.
                        network.params = map;
                        network.networkDevice(beConnectedListener);
                        network.new beConnectedClass().execute(url);

                    } else {
                        //Error! 네트워크가 연결되어 있지 않습니다.
                        NetworkUtility.networkFailMessage(beConnectedListener);
                    }
                    // Skips changeDeviceToken, because the registration is unchanged.
                    return;
                }

            }

            else if(!FPUtility.getInstance(context).containsIdx() ||
                    !appKey.equals(FPUtility.getInstance(context).getAppKey()) ||
                    idx.equals(FPUtility.getInstance(context).getToken())) {
                // In practice this is reached when no idx is stored or the appKey differs from the
                // stored one. If the XML package name or APP value does not match, the device is
                // treated as new and registered through setDevice. Otherwise the XML already holds
                // an entry for this appKey, and that registration is reactivated through
                // chgDeviceToken with check set.
                if(!FPUtility.getInstance(context).getPackageName().equals(FPUtility.getInstance(context).getXmlValue(2, appKey, "PACKAGE")) ||
                        !appKey.equals(FPUtility.getInstance(context).getXmlValue(3, appKey, "APP"))) {
                    FPLogger.d("regDevice", "Reg Device");
                    sendDeviceInfo(appKey, apiKey, idx, appIntVer, appVer, osver, timezone, country, sdkver, listener);
                    return;
                }

                else {
                    FPLogger.d("regDevice", "Change Value");
                    check = true;
                }
            }

            // Reached with check false when attributes changed, or when an idx is stored and the
            // appKey matches but the token is new. Reached with check true from the XML-match
            // branch.
            changeDeviceToken(appKey, apiKey, idx, appIntVer, appVer, osver, timezone, country, sdkver, check, listener);

        }

    }

    //setDevice
    public final void sendDeviceInfo(final String appKey, final String apiKey, final String idx, final int appIntVer, final String appVer,
                                final String osver, final int timezone, final int country, final String sdkver, final NetworkUtility.ObjectListener listener) {
        // The setDevice request carries no token_idx. The resultIdx in the reply becomes the
        // stored idx.
        HashMap<Object, Object> map = new HashMap<>();

        map.put("appid", appKey);
        map.put("appkey", apiKey);
        map.put("device", idx);
        map.put("device_type", "A");
        map.put("appver", appVer);
        map.put("appintver", appIntVer);
        map.put("osver", osver);
        map.put("sdkver", sdkver);
        map.put("timezone", timezone);
        map.put("country", country);

        NetworkUtility network = new NetworkUtility(context);
        String url = FPConstantsAPI.getInstance().setDevice();
        NetworkUtility.NetworkDeviceListener deviceListener = new NetworkUtility.NetworkDeviceListener() {

            @Override
            public void onComplete(String errorCode, String message, String resultIdx) {
                // Here 504 counts as success alongside 200 and 201. FPPreferences.put takes the
                // value first and the key second.
                if("200".equals(errorCode) || "201".equals(errorCode) ||
                        "504".equals(errorCode)) {

                    //Idx를 userDefault에 저장
                    FPPreferences.getInstance(FPUtility.getInstance(context).appContext).put(resultIdx, FPPrefConstants.getInstance().getTokenIdx());

                    //Token 값을 userDefault에 저장
                    FPPreferences.getInstance(FPUtility.getInstance(context).appContext).put(idx, FPPrefConstants.getInstance().getToken());

                    //AppKey userDefault에 저장
                    FPPreferences.getInstance(FPUtility.getInstance(context).appContext).put(appKey, FPPrefConstants.getInstance().getAppKey());

                    //timezone userDefault에 저장
                    FPPreferences.getInstance(FPUtility.getInstance(context).appContext).put(timezone, FPPrefConstants.getInstance().getTimezone());

                    //Country userDefault에 저장
                    FPPreferences.getInstance(FPUtility.getInstance(context).appContext).put(country, FPPrefConstants.getInstance().getCountryCode());

                    //sdkver userDefault에 저장
                    FPPreferences.getInstance(FPUtility.getInstance(context).appContext).put(sdkver, FPPrefConstants.getInstance().getBelnoVexVersion());

                    //appintver userDefault에 저장
                    FPPreferences.getInstance(FPUtility.getInstance(context).appContext).put(appIntVer, FPPrefConstants.getInstance().getAppVersionCode());

                    //appver userDefault에 저장
                    FPPreferences.getInstance(FPUtility.getInstance(context).appContext).put(appVer, FPPrefConstants.getInstance().getAppVersionName());

                    //osver userDefault에 저장
                    FPPreferences.getInstance(FPUtility.getInstance(context).appContext).put(osver, FPPrefConstants.getInstance().getSdkVersion());

                    //delete local pref
                    FPPreferences.getInstance(FPUtility.getInstance(context).appContext).sharedPreferences.edit().remove(FPPrefConstants.getInstance().getDelPushReceive()).commit();
                    // Clears the push-receive flags: the Del key through the sharedPreferences
                    // editor with commit, and the others through FPPreferences.remove.
                    // resetPushSettings then runs, so a new registration starts from reset push
                    // settings.
                    FPPreferences.getInstance(FPUtility.getInstance(context).appContext).remove(FPPrefConstants.getInstance().getPushReceive());
                    FPPreferences.getInstance(FPUtility.getInstance(context).appContext).remove(FPPrefConstants.getInstance().getDelAdPushReceive());
                    FPPreferences.getInstance(FPUtility.getInstance(context).appContext).remove(FPPrefConstants.getInstance().getAdPushReceive());

                    FPUtility.getInstance(context).resetPushSettings();

                    // Each successful setDevice is followed by an installApp request whose result
                    // is ignored.
                    installApp(FPDeviceRegistration.this, appKey, apiKey, country);

                    // The XML entry for appKey now holds the server idx and token. A later
                    // registerDevice checks this entry against the package name and the APP value.
                    FPUtility.getInstance(context).setXmlValue(appKey, resultIdx, idx);

                }

                if(listener != null) {
                    // Called for every reply code, including codes that stored nothing. The
                    // response object is always null.
                    listener.onComplete(errorCode, message, null);
                }

            }

            @Override
            public void onError(String errorCode, String message) {

                if(listener != null) {
                    // Server and transport errors are passed on unchanged.
                    listener.onError(errorCode, message);
                }

            }
        };

        if(network.networkState.isConnected()) {
            if(network.isNowAsync == true) return;
            network.params = map;
            network.networkDevice(deviceListener);
            network.new setDeviceClass().execute(url);

        } else {
            //Error! 네트워크가 연결되어 있지 않습니다.
            NetworkUtility.networkFailMessage(deviceListener);
        }

    }

    //chgDeviceToken
    public final void changeDeviceToken(final String appKey, final String apiKey, final String idx, final int appIntVer, final String appVer, final String osver,
                                   final int timezone, final int country, final String sdkver, final boolean check, final NetworkUtility.ObjectListener listener) {

        HashMap<Object, Object> map = new HashMap<>();

        map.put("appid", appKey);
        map.put("appkey", apiKey);
        // Unlike setDevice, this request identifies the existing registration by its stored idx.
        map.put("token_idx", FPUtility.getInstance(context).getTokenIdx(appKey));
        map.put("device", idx);
        map.put("device_type", "A");
        map.put("appver", appVer);
        map.put("appintver", appIntVer);
        map.put("osver", osver);
        map.put("sdkver", sdkver);
        map.put("timezone", timezone);
        map.put("country", country);
        // active "A" is sent only on the check path from registerDevice.
        if(check) map.put("active", "A");

        NetworkUtility network = new NetworkUtility(context);
        String url = FPConstantsAPI.getInstance().chgDeviceToken();
        NetworkUtility.NetworkDeviceListener changeListener = new NetworkUtility.NetworkDeviceListener() {
            @Override
            public void onComplete(String errorCode, String message, String resultIdx) {
                // Only 200 and 201 update stored state. Here 504 is not treated as success, unlike
                // in sendDeviceInfo.
                if(errorCode.equals("200") || errorCode.equals("201")) {
                    //저장된 idx가 없으면 xml의 idx 값을 사용
                    String tmpIdx = FPUtility.getInstance(context).getXmlValue(4, appKey, "IDX");
                    // The stored idx is kept rather than replaced by resultIdx. It is read from
                    // currentPreferences when that holds the key, and otherwise from
                    // sharedPreferences, with the XML IDX as the default when neither holds it.
                    String savedIdx = (FPPreferences.getInstance(FPUtility.getInstance(context).appContext).currentPreferences.contains(FPPrefConstants.getInstance().getTokenIdx()) ?
                            FPPreferences.currentPreferences : FPPreferences.sharedPreferences).getString(FPPrefConstants.getInstance().getTokenIdx(), tmpIdx);

                    //Idx를 userDefault에 저장
                    FPPreferences.getInstance(FPUtility.getInstance(context).appContext).put(savedIdx, FPPrefConstants.getInstance().getTokenIdx());

                    //Token 값을 userDefault에 저장
                    FPPreferences.getInstance(FPUtility.getInstance(context).appContext).put(idx, FPPrefConstants.getInstance().getToken());

                    //AppKey userDefault에 저장
                    FPPreferences.getInstance(FPUtility.getInstance(context).appContext).put(appKey, FPPrefConstants.getInstance().getAppKey());

                    //timezone userDefault에 저장
                    FPPreferences.getInstance(FPUtility.getInstance(context).appContext).put(timezone, FPPrefConstants.getInstance().getTimezone());

                    //Country userDefault에 저장
                    FPPreferences.getInstance(FPUtility.getInstance(context).appContext).put(country, FPPrefConstants.getInstance().getCountryCode());

                    //sdkver userDefault에 저장
                    FPPreferences.getInstance(FPUtility.getInstance(context).appContext).put(sdkver, FPPrefConstants.getInstance().getBelnoVexVersion());

                    //appintver userDefault에 저장
                    FPPreferences.getInstance(FPUtility.getInstance(context).appContext).put(appIntVer, FPPrefConstants.getInstance().getAppVersionCode());

                    //appver userDefault에 저장
                    FPPreferences.getInstance(FPUtility.getInstance(context).appContext).put(appVer, FPPrefConstants.getInstance().getAppVersionName());

                    //osver userDefault에 저장
                    FPPreferences.getInstance(FPUtility.getInstance(context).appContext).put(osver, FPPrefConstants.getInstance().getSdkVersion());

                    // The XML entry gets resultIdx and the new token, while the preferences keep
                    // savedIdx.
                    FPUtility.getInstance(context).setXmlValue(appKey, resultIdx, idx);

                    // installApp follows only on the check path.
                    if(check == true) installApp(FPDeviceRegistration.this, appKey, apiKey, country);
                }

		// getDeviceInfo is started for every onComplete code, not only 200 and 201, and before the
		// caller's listener is notified. getDeviceTag follows only when getDeviceInfo answers
		// "200".
		BelnoVexManager.getInstance(context).getDeviceInfo(new NetworkUtility.ObjectListener() {
		    @Override
		    public void onComplete(String errorCode, String message, JSONObject response) {
			if("200".equals(errorCode)) {
			    BelnoVexManager.getInstance(context).getDeviceTag(null);
			}
		    }

		    @Override
		    public void onError(String errorCode, String message) {

		    }
		});

                if(listener != null) {
                    listener.onComplete(errorCode, message, null);
                }

            }

            @Override
            public void onError(String errorCode, String message) {
		FPLogger.d("chgDeviceToken", "code : " + errorCode + " | message : " + message);
                //404 - setDevice api 호출
                if("404".equals(errorCode)) {
                    // 404 clears the XML entry, project number, idx and token, so stored data no
                    // longer describes a registration, then registers afresh through setDevice.
                    // The return means the listener sees only the setDevice outcome.
                    FPUtility.getInstance(context).removeXmlValue(appKey);
                    FPUtility.getInstance(context).clearProjectNumber();
                    FPUtility.getInstance(context).clearIdx();
                    FPUtility.getInstance(context).clearToken();
                    sendDeviceInfo(appKey, apiKey, idx, appIntVer, appVer, osver, timezone, country, sdkver, listener);
                    return;
                }

                else if("503".equals(errorCode)) {
                    //503 - setDevice api 호출 후 에러 전달
                    FPUtility.getInstance(context).removeXmlValue(appKey);
                    // 503 clears the same data and calls setDevice but does not return. The
                    // listener therefore receives the 503 through onError below and also the later
                    // setDevice callbacks.
                    FPUtility.getInstance(context).clearProjectNumber();
                    FPUtility.getInstance(context).clearIdx();
                    FPUtility.getInstance(context).clearToken();
                    sendDeviceInfo(appKey, apiKey, idx, appIntVer, appVer, osver, timezone, country, sdkver, listener);
                }

                else if("5301".equals(errorCode)) { //5301 재전송 처리
                    // Example: the first 5301 raises the count from 1 to 2 and retries, and the
                    // second raises it from 2 to 3 and retries. The third 5301 fails this test and
                    // goes to the listener.
                    if(retryCount < 3) {
                        retryCount++;
                        changeDeviceToken(appKey, apiKey, idx, appIntVer, appVer, osver, timezone ,country, sdkver, check, listener);
                        return;
                    }
                }

                // Reached for 503, for codes not handled above, and for 5301 once the retries are
                // used up.
                if(listener != null) {
                    listener.onError(errorCode, message);
                }

            }
        };

        if(network.networkState.isConnected()) {
            // As in the other requests, a busy NetworkUtility causes a silent return with no
            // callback.
            if(network.isNowAsync == true) return;
            network.params = map;
            network.networkDevice(changeListener);
            network.new chgDeviceTokenClass().execute(url);
        } else {
            //Error! 네트워크가 연결되어 있지 않습니다.
            NetworkUtility.networkFailMessage(changeListener);
        }

    }

    /**
     * Static, and uses registration only for its context. The request carries the appKey, apiKey
     * and country, and both callbacks are empty, so the result is discarded and nothing is stored.
     */
    public static void installApp(FPDeviceRegistration registration, String appKey, String apiKey, int country) {
        HashMap<Object, Object> map = new HashMap<>();

        map.put("appid", appKey);
        map.put("appkey", apiKey);
        map.put("device_type", "A");
        map.put("country", country);

        NetworkUtility network = new NetworkUtility(registration.context);
        String url = FPConstantsAPI.getInstance().setInstallApp();
        NetworkUtility.NetworkDeviceListener installListener = new NetworkUtility.NetworkDeviceListener() {

            @Override
            public void onComplete(String code, String message, String resultIdx) {
            }

            @Override
            public void onError(String code, String message) {

            }
        };

        if(network.networkState.isConnected()) {
            if(network.isNowAsync == true) return;
            network.params = map;
            network.networkDevice(installListener);
            network.new setInstallAppClass().execute(url);
        } else {
            // With no connection, the empty installListener goes to networkFailMessage, so the
            // caller never hears of the failure.
            NetworkUtility.networkFailMessage(installListener);
        }
    }

}
