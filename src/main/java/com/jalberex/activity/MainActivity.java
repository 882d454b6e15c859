/*
 * Hosts the app's main WebView screen. onCreate configures the web view, cookies and listeners,
 * then posts to the server's autoLogin path and routes any saved kakaoLink, push intent or deep
 * link through MainController. Results from other screens come back through onActivityResult. They
 * are turned into appJsInterface('...') scripts that handleEvent runs in the page, so the web side
 * gets menu choices, login state and contacts as JSON. The controller and web view are created in
 * onCreate, and every later callback assumes both exist. The back key is handled only in
 * onKeyDown, where the last saved page URL picks between an exit prompt, fixed redirects and
 * asking the page to go back.
 */
package com.jalberex.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.widget.Button;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import com.jalberex.AudiCustomer;
import com.jalberex.R;
import com.jalberex.widget.web.Web;
import com.belnovex.android.BelnoVexManager;
import com.kakao.ad.tracker.KakaoAdTracker;

import listeners.BaseActivity;
import listeners.WebActionHandler;
import listeners.WebViewCallback;
import listeners.WebHostCallbacks;
import listeners.WebHostEvents;

import app.push.MainController;
import app.push.ExitDialogListener;
import app.push.PushListListener;
import app.push.PermissionCallback;
import app.push.UpdateDialogCallback;
import app.push2.BelnoVexRegisterListener;
import app.dialog.PushDialog;
import app.services.SessionPrefs;

import util.ClientConfig;
import util.UpdateDialogClickListener;
import util.InstallationId;

import ui.WebBridge;
import bridge.ScriptEventHandler;

import prefs.PreferenceStore;
import logging.Logger;
import script.JsCallBuilder;
import callback.ActivityResultHelper;
import permission.PermissionRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MainActivity extends BaseActivity implements ScriptEventHandler {

    public static final int defaultCode = 0;

    /**
     * Null until onCreate finds it in the layout. loadUrl and handleEvent check for null, but
     * postUrl and the request 5000 path use it directly.
     */
    public Web webView = null;
    /**
     * Created in onCreate with this activity. Nearly every callback below reaches it, and several
     * of them cast its host back to this screen.
     */
    public MainController controller;

    /**
     * Registered near the end of onCreate with ActivityResultHelper. openNotificationSettings
     * launches through it, so that method must not run before onCreate has finished.
     */
    public ActivityResultLauncher<Intent> resultLauncher;

    public MainActivity() {
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String url;
                switch (msg.what) {
                    case 0:
                        //채팅창 테스트
                        url = "https://chat-dev.example/sharedfront/jsp/view/chat.jsp";
                        break;
                    case 1:
                        //네이버 테스트
                        url = "https://www.naver.com";
                        break;
                    default:
                        return;
                }
                loadUrl(url);
            }
        };
    }


    /**
     * 설치된 푸시 수신 통제 프로그램(알림 설정) 재호출
     * 푸시수신 통제 앱설정으로 이동
     */
    public void openNotificationSettings() {
        // Opens the system notification settings page for this package. The return goes to
        // ActivityResultHelper through resultLauncher, not to onActivityResult below.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        resultLauncher.launch(intent);
    }


    /**
     * 푸시 디바이스 등록 처리
     */
    public void registerPushDevice(boolean isAgree) {
        // init(this) runs on every call, so the shared store has a context before prefs is read.
        PreferenceStore store = PreferenceStore.getInstance();
        store.init(this);
        // A missing key reads as false, so registration runs unless the flag has been stored as
        // true, and this method never stores it.
        boolean isFirst = store.prefs.getBoolean("firstPushPopupChk", false);
        PreferenceStore.logValue(isFirst, "firstPushPopupChk");
        if (!isFirst) {
            MainController controller = this.controller;
            BaseActivity activity = (BaseActivity) controller.host;
            // The user's agree choice rides inside UpdateDialogCallback, wrapped in
            // BelnoVexRegisterListener, and is acted on when device registration answers.
            UpdateDialogCallback deviceCallback = new UpdateDialogCallback(controller, isAgree);
            BelnoVexManager.getInstance(activity).setDevice(new BelnoVexRegisterListener(deviceCallback));
        }
    }


    //Web URL 로드
    public void loadUrl(String url) {
        // Calls made before onCreate binds the view are dropped silently, not queued.
        if (webView != null) {
            Logger.d("webview_loadurl", url);
            webView.loadUrl(url);
        }
    }


    //광고 푸시 동의 팝업 표시
    public void showConfirmDialog() {

        // 옵션 설정
        PushDialog.DialogOptions options = new PushDialog.DialogOptions();
        options.pushType = 2;
        options.marketing = true;
        // Both buttons call setAdvertisePush with the same first argument and differ only in the
        // agree flag.
        options.agreeListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 동의 버튼 클릭 시 동작
                controller.setAdvertisePush(0, true);
            }
        };
        options.disagreeListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 동의하지 않음 버튼 클릭 시 동작
                controller.setAdvertisePush(0, false);
            }
        };

        // 커스텀 팝업 창 생성 및 표시
        PushDialog pushDialog = new PushDialog(this, options);
        pushDialog.show();
    }


    //웹 URL 포스트
    public void postUrl(String url) {
        Logger.d("webview_loadurl_pt", url);
        // Sends a POST with an empty body. Unlike loadUrl there is no null check, so webView must
        // already be set; onCreate assigns it before its own login posts.
        webView.postUrl(url, "".getBytes());
    }


    //웹뷰 스크립트 실행
    @Override
    public void handleEvent(String url) {
        if (webView != null) {
            // Despite the parameter name the argument is JavaScript text. Every caller here passes
            // an appJsInterface('...') call that wraps a JSON string.
            webView.runScript(url);
        }
    }

    //액티비티 종료
    @Override
    public void finish() {
        super.finish();
    }


    /**
     * 액티비티 결과처리
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 1000 maps the returnSetData extra to a controller page. Null, empty or unlisted
        // values do nothing.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            if (data == null) return;
            String menu = data.getStringExtra("returnSetData");
            if (menu != null && !menu.isEmpty()) {
                switch (menu) {
                    case "pri":
                        controller.requestPaging("pri");
                        break;
                    case "pri2":
                        controller.requestPaging("pri2");
                        break;
                    case "pri3":
                        controller.requestPaging("pri3");
                        break;
                    case "pri4":
                        controller.requestPaging("pri4");
                        break;
                    case "pri5":
                        controller.requestPaging("pri5");
                        break;
                    case "pri6":
                        controller.requestPaging("pri6");
                        break;
                    case "cus":
                        controller.requestPaging("cus");
                        break;
                    case "loc":
                        controller.requestPaging("loc");
                        break;
                    // Every other value is passed through unchanged, but login is sent as log.
                    case "login":
                        controller.requestPaging("log");
                        break;
                    case "logout":
                        // Builds a JSON object with action logout and an empty params object, for
                        // example appJsInterface('{"params":{},"action":"logout"}'). The key order
                        // depends on the HashMap.
                        Map<String, Object> raw = new HashMap<>();
                        Map<String, Object> param = new HashMap<>();
                        raw.put("params", param);
                        raw.put("action", "logout");
                        String logoutUrl = "appJsInterface('" + new JSONObject(raw) + "')";
                        handleEvent(logoutUrl);
                        break;
                    case "chkLoginStatus":
                        // Sends chkLoginStatus with the saved authToken. Each put call here passes
                        // the value first and the key literal second.
                        JsCallBuilder.Builder bio = new JsCallBuilder.Builder();
                        bio.setAction("chkLoginStatus");
                        bio.put(SessionPrefs.getAuthToken(this), "authToken");
                        JsCallBuilder bioCall = new JsCallBuilder(bio);
                        String loginStatusUlr = "appJsInterface('" + bioCall.script + "')";
                        handleEvent(loginStatusUlr);
                        break;
                }
            }
        } else if (requestCode == 4000 && resultCode == RESULT_OK) {
            if (data == null) return;
            String name = data.getStringExtra("name");
            String tel = data.getStringExtra("phone");
            Logger.d("CONTACT_REQUEST_CODE1", name);
            Logger.d("CONTACT_REQUEST_CODE2", tel);
            // Name and phone must both be present and non-empty, or the result is dropped. Hyphens
            // are removed from the phone, so 12-34-56 reaches the page as 123456.
            if (name != null && !name.isEmpty() && tel != null && !tel.isEmpty()) {
                JsCallBuilder.Builder contact = new JsCallBuilder.Builder();
                contact.setAction("contactResult");
                contact.put(name, "name");
                contact.put(tel.replace("-", ""), "tel");
                JsCallBuilder callBuilder = new JsCallBuilder(contact);
                String callUrl = "appJsInterface('" + callBuilder.script + "')";
                handleEvent(callUrl);
            }
        } else if (requestCode == 5000) {
            // Request 5000 is answered whatever the result code. When the returned intent is
            // missing, or carries no data URI, the URI saved in controller.imageUri is used
            // instead.
            if(data == null && controller.imageUri != null){
                data = new Intent();
                data.setData(controller.imageUri);
            }else if(data != null){
                if(data.getData() == null) {
                    if(controller.imageUri != null)
                        data.setData(controller.imageUri);
                }
            }
            // data can still be null here if neither the intent nor imageUri supplied one. The web
            // view gets it together with the raw result code.
            webView.onActivityResult(data, resultCode);
            // Cleared after every result so a later request cannot pick up a stale URI.
            controller.imageUri = null;
        } else if (requestCode == 2000 && data != null) {
            // Request 2000 has no result code check, so any returned intent's pushLink extra is
            // loaded.
            String page = data.getStringExtra("pushLink");
            loadUrl(page);
        }
    }


    //The keyboard resizes the page, so the field being typed in stays in view
    public void setupWindow() {
        getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        setupWindow();

        // The controller must exist before the listeners and the login flow below, because they
        // all reach it.
        controller = new MainController(this);
        JsCallBuilder.handler = this; //JsParamsBuilder.send() runs its scripts in this screen
        webView = findViewById(R.id.web_view);
        webView.setActivity(this);

        //유저 Agent를 변경하자!
        String uuid = InstallationId.id(getApplicationContext());
        String clientId = SessionPrefs.getUuid(getApplicationContext());
        String model = Build.MODEL;
        // The agent tag packs the installation id, the stored uuid and the device model, giving
        // the form /audicust(android,<installation id>,<uuid>,<model>).
        webView.setAgent("/audicust(android," + uuid + "," + clientId + "," + model + ")");
        // Mixed content is blocked, remote debugging is off and the cache is never used, so every
        // load goes to the network.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        Web.setWebContentsDebuggingEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); //캐시 사용 안 함
        webView.getSettings().setTextZoom(100);//시스템 글자크기 영향안주게 하기. 100으로 고정
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportMultipleWindows(true);


        //세션 쿠키 처리
        String id = ClientConfig.clientId;
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(webView, true); //3rd party cookie를 access
        // Sets a clientId cookie on the stored domain before the autoLogin post below.
        cookieManager.setCookie(SessionPrefs.getDomain(this), "clientId=" + id + "; path=/");
        // The cookie string is read only to log whether any cookie exists.
        String cookies = cookieManager.getCookie(SessionPrefs.getDomain(this));
        // 쿠키 값은 로그에 남기지 않는다
        Log.d("cookieManager", cookies == null ? "no cookies" : "cookies set");


        /* 액션 리스너 처리 리스너 처리*/
        webView.setOnActionListener(new WebActionHandler(this));
        webView.setWebViewLoadListener(new WebViewCallback(this));
        webView.setWebImageUploadListener(new WebHostCallbacks(this));
        webView.setGeolocationPermissionsListener(new WebHostEvents(this));

        //안드로이드 웹뷰 버전 안내
        Web webView = this.webView;

        Dialog dig = null;
        AlertDialog.Builder builder = null;

        PackageManager pm = getPackageManager();
        String mVersion = Build.VERSION.RELEASE;
        Logger.print("mVersion : ", mVersion);
        String mPackage = "";
        // Which package's version is checked depends on the OS level: the WebView package below
        // Android 7, and Chrome from 7 on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) //android 7 버전 미만 버전
            mPackage = "com.google.android.webview";
        else //android 7 버전 이상
            mPackage = "com.android.chrome";
        try {
            PackageInfo pi = pm.getPackageInfo(mPackage, PackageManager.GET_ACTIVITIES);
            Logger.print("versionName : ", pi.versionName);
            // Only the major version is compared. A versionName of 53.0.1 splits to 53 and shows
            // the update dialog; any other major version shows nothing.
            int mVersionLength = Integer.parseInt(pi.versionName.split("\\.")[0]);
            if (mVersionLength == 53) {
                builder = new AlertDialog.Builder(webView.getContext());
                builder.setMessage("웹뷰 최신버전 업데이트가 필요합니다 업데이트가 불가능한 경우 아니오를 눌러주세요");
                // UpdateDialogClickListener gets the checked package name, and the negative button
                // only closes the dialog.
                builder.setPositiveButton("업데이트", new UpdateDialogClickListener(this, mPackage));
                builder.setNegativeButton("아니오", new EmptyDialogClickListener());
                dig = builder.create();
                dig.show();
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package is not installed, the miss is logged and the check is skipped.
            Logger.d("NameNotFound_util", e.getMessage());
        }

        //자동 로그인 및 진입 링크 처리
        MainController controller = this.controller;
        // The controller keeps the launching intent so the push check below can read it.
        controller.intent = getIntent();
        WebBridge host = controller.host;
        // host is cast to BaseActivity here and to MainActivity later, so controller.host must be
        // this activity.
        BaseActivity activity = (BaseActivity) host;
        String domain = SessionPrefs.getDomain(activity);
        Logger.d("load_getDomain", domain);
        // With a null or empty domain no login is tried. A dialog that cannot be cancelled leaves
        // only the exit through ExitDialogListener.
        if (domain != null && !domain.isEmpty()) {
            if (SessionPrefs.isAutoLogin(activity)) {
                Log.d("deepLink_autoLogin_in", String.valueOf(SessionPrefs.hasDeepLinkFlag(activity)));
                String authToken = SessionPrefs.getAuthToken(activity);
                // The token is sent only when present and bio login mode is not 2. With a token
                // and mode 1 the post carries it; with mode 2 the fallback below posts an empty
                // token.
                if (authToken != null && !authToken.isEmpty() && SessionPrefs.getBioLoginMode(activity) != 2) {
                    String loginUrl = domain + "/autoLogin?authToken=" + authToken;
                    ((MainActivity) host).postUrl(loginUrl);
                } else {
                    String loginUrl = domain.concat("/autoLogin?authToken=");
                    ((MainActivity) host).postUrl(loginUrl);
                    // Outside modes 2 and 3 the token is wiped from both stores and the mode is
                    // forced to 3. In modes 2 and 3 only the SessionPrefs token is cleared and the
                    // mode is kept.
                    if (SessionPrefs.getBioLoginMode(activity) != 2 && SessionPrefs.getBioLoginMode(activity) != 3) {
                        PreferenceStore.getInstance().putString(activity, "authToken", "");
                        SessionPrefs.setAuthToken(activity, "");
                        SessionPrefs.setBioLoginMode(activity, 3);
                    } else {
                        SessionPrefs.setAuthToken(activity, "");
                    }
                    // The deep link opens only on this fallback path; a post that carries a token
                    // above does not open it.
                    if (SessionPrefs.hasDeepLinkFlag(activity)) {
                        controller.openDeepLink();
                    }
                }
            } else {
                Log.d("deepLink_autoLogin", String.valueOf(SessionPrefs.hasDeepLinkFlag(activity)));
                // Without auto login the post always carries an empty token.
                String loginUrl = domain.concat("/autoLogin?authToken=");
                MainActivity mainActivity = (MainActivity) host;
                mainActivity.postUrl(loginUrl);
                // The PreferenceStore copy is wiped only in bio mode 3, while the SessionPrefs
                // token is cleared in every mode.
                if (SessionPrefs.getBioLoginMode(activity) == 3) {
                    PreferenceStore.getInstance().putString(activity, "authToken", "");
                }
                SessionPrefs.setAuthToken(activity, "");
                // A saved kakaoLink takes priority over a push intent. It is loaded once and then
                // blanked so it will not load again.
                if (controller.hasKakaoLink()) {
                    mainActivity.loadUrl(PreferenceStore.getInstance().getString(activity, "kakaoLink"));
                    PreferenceStore.getInstance().putString(activity, "kakaoLink", "");
                } else if (controller.hasPushIntent(controller.intent)) {
                    controller.handlePushIntent(3000);
                }
                // The deep link check runs after either link branch, so both can fire on one
                // launch.
                if (SessionPrefs.hasDeepLinkFlag(activity)) {
                    controller.openDeepLink();
                }
            }
        } else {
            new AlertDialog.Builder(activity).setTitle(R.string.notification).setMessage(R.string.fail_connection)
                    .setPositiveButton(host.getString(R.string.ok), new ExitDialogListener(controller)).setCancelable(false).show();
        }


        /* 위치 권한 요청 */
        PermissionRequest.Builder permissionBuilder = new PermissionRequest.Builder(activity);
        // Fine and coarse location are asked for together with an empty message, and the outcome
        // goes to PermissionCallback with the controller.
        permissionBuilder.add("android.permission.ACCESS_FINE_LOCATION");
        permissionBuilder.add("android.permission.ACCESS_COARSE_LOCATION");
        permissionBuilder.message = "";
        permissionBuilder.callback = new PermissionCallback(controller);
        new PermissionRequest(permissionBuilder).request();


        // The guard stops the tracker from being initialised twice in one process, for example
        // when the activity is recreated.
        if (!KakaoAdTracker.isInitialized()) {
            KakaoAdTracker.getInstance().init(getApplicationContext(), getString(R.string.kakao_ad_track_id));
        }

        // Registered before onCreate returns, which registerForActivityResult requires of an
        // activity that has not yet started.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHelper(this));

        //테스트 네비 이동버튼 클릭
        Button moveButton = findViewById(R.id.move_button);
        moveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = MainActivity.this;
                String sample = "tmap://route?goalx=126.9778222&goaly=37.5664056&name=목적지";
                Uri uri = Uri.parse(sample);
                Intent moveTmap = new Intent(Intent.ACTION_VIEW, uri);
                // Opens a route to fixed coordinates. If no app handles the scheme, the
                // ActivityNotFoundException sends the user to the store listing instead.
                try {
                    context.startActivity(moveTmap);
                } catch (ActivityNotFoundException e) {
                    Uri packageURI = Uri.parse("market://details?id=com.skt.tmap.ku");
                    Intent logisApp = new Intent(Intent.ACTION_VIEW, packageURI);
                    context.startActivity(logisApp);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MainController controller = this.controller;
        BaseActivity activity = (BaseActivity) controller.host;
        // Asks for the first page of up to 50 push messages on every resume, including the first
        // one after onCreate.
        BelnoVexManager.getInstance(activity).getPushListPage(1, 50, new PushListListener(controller));
        Logger.d("onResume", "pushchk!!");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Uses the same priority as onCreate, with a saved kakaoLink first. The new intent goes
        // straight to hasPushIntent and controller.intent is not reassigned; this path passes 1000
        // where onCreate passes 3000.
        if (controller.hasKakaoLink()) {
            loadUrl(PreferenceStore.getInstance().getString(getApplicationContext(), "kakaoLink"));
            PreferenceStore.getInstance().putString(getApplicationContext(), "kakaoLink", "");
        } else if (controller.hasPushIntent(intent)) {
            controller.handlePushIntent(1000);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code -1 is dropped without reaching the superclass, 1020 drives push registration, and
        // every other code goes to super.
        if (requestCode != -1) {
            if (requestCode != 1020) {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            } else if (grantResults.length > 0 && grantResults[0] == 0) {
                registerPushDevice(true);
            } else {
                registerPushDevice(false);
            }
        }
    }

    //기본 뒤로가기 동작 사용 안 함
    @Override
    public void onBackPressed() { }

    //화면 포커스 변경 로그
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Logger.d("onWindowFocusChanged", String.valueOf(hasFocus));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AudiCustomer appState = ((AudiCustomer) getApplicationContext());
        // Clears isMainRunning on the shared application object before the session cookies are
        // removed.
        appState.isMainRunning = false;
        CookieManager cocoa = CookieManager.getInstance();
        // Removal runs asynchronously, and CookieClearCallback only casts the reported result.
        cocoa.removeSessionCookies(new CookieClearCallback());
    }


    /**
     * [ 물리적 키 이벤트 ]
     * 뒤로가기 키 입력시 앱 종료 처리
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.d("main_back1", PreferenceStore.getInstance().getString(this, "urlSave"));
        Logger.d("main_back2", SessionPrefs.getDomain(this) + "/main");
        // The back key is consumed in every branch, and the last saved urlSave page decides what
        // happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Any saved URL that begins with the domain plus /main, query strings included, counts
            // as the main screen and brings up the exit prompt.
            if (PreferenceStore.getInstance().getString(this, "urlSave").startsWith(SessionPrefs.getDomain(this) + "/main")) {

                new AlertDialog.Builder(this)
                        .setMessage(R.string.app_exit)
                        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Moves the task back, finishes and then kills the process, so
                                // nothing of the app stays alive after the user confirms.
                                moveTaskToBack(true);
                                finish();
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                        })
                        .setNegativeButton(getString(R.string.cancel), new EmptyDialogClickListener())
                        .setCancelable(false)
                        .show();
            } else if (PreferenceStore.getInstance().getString(this, "urlSave").startsWith("https://sp.easypay.co.kr/ep8/batch/BatchSelectAction.do")) { // 카드등록시 백 버튼 클릭했을때 처리
                Log.d("main_back", "f_cancel");
                // Back from the card registration page loads the payment cancel page, and back
                // from that cancel page loads the credits main page. Two presses therefore leave
                // the payment flow.
                loadUrl("https://api.evpay.example/pay/mobile_user_cancel");
            } else if (PreferenceStore.getInstance().getString(this, "urlSave").startsWith("https://api.evpay.example/pay/mobile_user_cancel")) {
                Log.d("main_back", "onClick_fail");
                loadUrl("https://dev-app.events.example/evchargingCredits/main");
            } else {
                Log.d("main_back", "goback");

                //웹에 뒤로가기 요청 전달
                MainController controller = this.controller;
                // Otherwise the page is asked to go back by itself, with action go and params type
                // back sent through handleEvent.
                Map<String, Object> raw = new HashMap<>();
                Map<String, Object> param = new HashMap<>();
                raw.put("params", param);
                raw.put("action", "go");
                param.put("type", "back");
                String backUrl = "appJsInterface('" + new JSONObject(raw) + "')";
                ((MainActivity) controller.host).handleEvent(backUrl);
            }
            return true;
        }
        // Other keys return false without calling super, so they are left unconsumed.
        return false;
    }
}
