/*
 * Settings screen that shows login, version, push, auto login, biometric login and location
 * permission state, and turns taps into either dialogs shown here or a result handed back to the
 * calling screen. onCreate binds every view, registers a result launcher, decides loggedIn from
 * the stored member index, then sets up the switches and calls updatePushState(0, ...) so the
 * presenter syncs push registration with the stored flag. Push state is recomputed from the stored
 * push flag and the system notification access each time it is refreshed, and onActivityResult
 * refreshes it again with type 3 through the presenter's view. Several taps finish the screen with
 * RESULT_OK and a "returnSetData" extra of login, logout, cus or loc, which the caller must act
 * on.
 */
package com.jalberex.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.jalberex.R;

import app.dialog.CustomDialog;
import app.dialog.PopupWebDialog;
import app.dialog.PushDialog;
import logging.Logger;
import prefs.PreferenceStore;
import app.push.ExitRunnable;
import app.push.PushPresenter;
import app.services.SessionPrefs;
import ui.SettingView;

import listeners.BaseActivity;
import listeners.BioLoginSwitchListener;
import listeners.PushSwitchListener;
import listeners.SettingPerformClickListener;
import listeners.SettingResultCallback;
import listeners.SettingSecondaryClickListener;

public class SettingActivity extends BaseActivity implements SettingView, View.OnClickListener {

    /**
     * Created in onCreate before updatePushState first runs. Stays null until then, so push
     * methods and the click handlers that read presenter.view must not run before onCreate.
     * Receives push registration, agreement and device info requests, and its view field is the
     * target of the update, system settings and result handling.
     */
    public PushPresenter presenter = null;

    /**
     * Address opened by the update button. It is set only through setUpdateUrl and is null until
     * then.
     */
    public String updateUrl = null;

    /**
     * All view fields below are looked up once in onCreate from activity_setting and are null
     * before setContentView.
     */
    public View backButton;
    public View customerUrlView;
    public View locationUrlView;
    public View clauseUrlView1;
    public View clauseUrlView2;
    public View clauseUrlView3;
    public View clauseUrlView4;
    public View clauseUrlView5;
    public View clauseUrlView6;
    public View clauseUrlView7;
    public View clauseUrlView8;
    public View clauseUrlView9;
    public View clauseUrlView10;
    public View systemPushView;
    public View autoLoginNotView;
    public View pushNotView;
    public View bioLineView;
    public View systemLocationView;
    public TextView loginStateText;
    public TextView updateText;
    public TextView versionCodeText;
    public TextView systemPushText;
    public TextView systemLocationText;
    public TextView classInfoText;
    public Button loginButton;
    public Button updateButton;
    public Switch serviceAlertSwitch;
    public Switch autoLoginSwitch;
    public Switch bioLoginSwitch;
    public RelativeLayout bioLoginLayout;
    public RelativeLayout termPrivacyLayout1;
    public RelativeLayout termPrivacyLayout2;
    public RelativeLayout termPrivacyLayout3;
    public RelativeLayout termPrivacyLayout4;
    public RelativeLayout termPrivacyLayout5;
    public RelativeLayout termPrivacyLayout6;
    public RelativeLayout termPrivacyLayout7;
    public RelativeLayout termPrivacyLayout8;
    public RelativeLayout termPrivacyLayout9;
    public RelativeLayout termPrivacyLayout10;
    public RelativeLayout termLocationLayout;

    /**
     * Set once in onCreate: true when the stored member index is non-null and non-empty. It gates
     * push registration, the switch listeners, the biometric row and what the login button does.
     */
    public boolean loggedIn = false;
    /**
     * True only when the stored member code equals the owner code, ignoring case. It selects the
     * _owner clause paths for rows 2 to 9.
     */
    public boolean isOwnerMember = false;

    /**
     * Called from onCreate, onResume and onActivityResult, so the label follows permission changes
     * made in system settings.
     */
    @Override
    public final void updateLocationState() {

        // checkSelfPermission returns only GRANTED or DENIED, so "not denied" here means granted.
        boolean accessFineLocation = ContextCompat.checkSelfPermission(SettingActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_DENIED;
        if (accessFineLocation) {
            systemLocationText.setText(getString(R.string.setting_ON));
            systemLocationText.setTextColor(getResources().getColor(R.color.colorbb0a30, null));
        } else {
            systemLocationText.setText(getString(R.string.setting_OFF));
            systemLocationText.setTextColor(getResources().getColor(R.color.color999999, null));
        }
    }

    /**
     * 버전 정보 업데이트
     */
    @Override
    public final void showVersionName(String versionName) {
        versionCodeText.setText(versionName);
    }

    /**
     * 로그인 상태
     */
    @Override
    public final void showLoginState(boolean loggedIn) {

        // Only the labels change here. onClick reads the loggedIn field, not this argument, to
        // choose between login and logout.
        if (!loggedIn) {
            loginButton.setText(getString(R.string.setting_btn_login));
            loginStateText.setText(getString(R.string.setting_login_state1));
        } else {
            loginButton.setText(getString(R.string.setting_btn_logout));
            loginStateText.setText(getString(R.string.setting_login_state2));
        }
    }

    /**
     * 업데이트, 버전 상태
     */
    @Override
    public final void showUpdateState(boolean hasNewVersion) {

        // True hides the update button and shows the status text; false does the reverse. onCreate
        // calls it with true, so the button starts hidden.
        if (hasNewVersion) {
            updateButton.setVisibility(View.GONE);
            updateText.setVisibility(View.VISIBLE);
        } else {
            updateButton.setVisibility(View.VISIBLE);
            updateText.setVisibility(View.GONE);
        }
    }

    /**
     * 생체인식 로그인 스위치 off로 세팅
     */
    @Override
    public final void uncheckBioLogin() {
        bioLoginSwitch.setChecked(false);
    }

    /**
     * 업데이트 URL 저장
     */
    @Override
    public final void setUpdateUrl(String updateUrl) {
        // Read by the update button branch of onClick as the first address to open.
        this.updateUrl = updateUrl;
    }

    /**
     * 서비스 알림 스위치 상태 갱신
     */
    @Override
    public final void refreshPushSwitch(boolean value) {
        final String tag = "changePushSw";
        Logger.d(tag + "0", String.valueOf(value));
        Logger.d(tag + "1", String.valueOf(SessionPrefs.isPushEnabled(SettingActivity.this)));

        // The listener is detached first so that restoring the stored value does not fire
        // onCheckedChanged and send a registration. The new listener replaces the
        // PushSwitchListener set in onCreate.
        serviceAlertSwitch.setOnCheckedChangeListener(null);
        serviceAlertSwitch.setChecked(SessionPrefs.isPushEnabled(SettingActivity.this));
        serviceAlertSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
                // With access, the new value goes to updatePushState type 1, which registers and
                // sends the agreement with that value. Without access, the switch is forced off
                // and the system notification screen opens through activityLauncher.
                if (hasNotificationPermission()) {
                    updatePushState(1, check);
                } else {
                    // 알림 권한이 없으면 시스템 알림 설정 화면으로 이동
                    compoundButton.setChecked(false);
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                    activityLauncher.launch(intent);
                }
            }
        });
    }

    /**
     * 자동 로그인 세팅
     */
    public final void updateAutoLogin(boolean value) {
        // Writes the given value to the autoLogin preference. It then shows
        // SessionPrefs.isAutoLogin on the switch with its listener detached, so the restore itself
        // writes nothing.
        PreferenceStore.getInstance().putBoolean(SettingActivity.this, "autoLogin", value);

        autoLoginSwitch.setOnCheckedChangeListener(null);
        autoLoginSwitch.setChecked(SessionPrefs.isAutoLogin(SettingActivity.this));
        autoLoginSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
                // Later user toggles write straight to the preference, with no server call.
                PreferenceStore.getInstance().putBoolean(SettingActivity.this, "autoLogin", check);
            }
        });
    }

    /**
     * 시스템 푸시 세팅
     */
    @Override
    public final void updatePushState(int type, boolean value) {

        // Notification access comes from the POST_NOTIFICATIONS runtime permission on API 33 and
        // above, and from the app-wide notifications-enabled flag below that.
        boolean sdkOver33 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
        boolean hasNotification = false;

        if (sdkOver33) {
            boolean permissionAllowed = ContextCompat.checkSelfPermission(SettingActivity.this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
            if (permissionAllowed) {
                hasNotification = true;
            }
        } else {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(SettingActivity.this);
            hasNotification = notificationManagerCompat.areNotificationsEnabled();
        }

        // With access and a logged-in user, type picks the presenter calls. Type 0 (onCreate)
        // requests device info, then registers and agrees with the stored push flag. Type 1 (user
        // toggle) registers with type 1 and the given value. Any other type, such as 3 from
        // onActivityResult, registers and agrees with true whatever value is. When logged out,
        // this branch makes no presenter call.
        if (hasNotification) {
            if (loggedIn) {
                serviceAlertSwitch.setEnabled(true);
                pushNotView.setVisibility(View.GONE);

                if (type == 0) {
                    Logger.d("initPushSw", "0");
                    presenter.requestDeviceInfo();
                    presenter.registerPush(0, SessionPrefs.isPushEnabled(SettingActivity.this));
                    presenter.sendPushAgreement(SessionPrefs.isPushEnabled(SettingActivity.this));
                } else if (type == 1) {
                    presenter.registerPush(1, value);
                    presenter.sendPushAgreement(value);
                } else {
                    presenter.registerPush(0, true);
                    presenter.sendPushAgreement(true);
                    presenter.requestDeviceInfo();
                }
            }

            // 안드로이드 13 이상에서 비로그인 상태면 항상 off로 표시
            if (!value || (sdkOver33 && !loggedIn)) {
                systemPushText.setText(getString(R.string.setting_OFF));
                systemPushText.setTextColor(getResources().getColor(R.color.color999999, null));
            } else {
                systemPushText.setText(getString(R.string.setting_ON));
                systemPushText.setTextColor(getResources().getColor(R.color.colorbb0a30, null));
            }
        } else {// 디바이스 노티 권한 설정이 안되어 있음.
            // Without notification access, the label is OFF, the switch is disabled and the
            // overlay is shown. Registration and agreement are sent as false here even when logged
            // out.
            systemPushText.setText(getString(R.string.setting_OFF));
            systemPushText.setTextColor(getResources().getColor(R.color.color999999, null));
            serviceAlertSwitch.setEnabled(false);
            pushNotView.setVisibility(View.VISIBLE);
            pushNotView.setEnabled(false);

            presenter.registerPush(0, false);
            presenter.sendPushAgreement(false);
            presenter.requestDeviceInfo();
        }
    }

    /**
     * Same access test as the start of updatePushState: the runtime permission on API 33+, the app
     * notification flag below. The push switch listener checks it before honoring a toggle.
     */
    public final boolean hasNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(SettingActivity.this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        } else {// 안드로이드 버전이 13미만인 경우
            boolean result = false;
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(SettingActivity.this);
            boolean hasNotification = notificationManagerCompat.areNotificationsEnabled();
            if (hasNotification) {
                result = true;
            }
            return result;
        }
    }

    /**
     * 푸시 팝업 표시
     */
    @Override
    public final void showPushDialog(boolean value) {
        // Push type is fixed at 1 and marketing is always false; only the agreement flag comes
        // from the caller.
        PushDialog.DialogOptions pushOptions = new PushDialog.DialogOptions();
        pushOptions.pushType = 1;
        pushOptions.agreed = value;
        pushOptions.marketing = false;
        new PushDialog(SettingActivity.this, pushOptions).show();
    }

    /**
     * Registered in onCreate and null before it. Only the push switch listener launches it;
     * results go to the SettingResultCallback given at registration.
     */
    public ActivityResultLauncher<Intent> activityLauncher;

    @Override
    public final void onBackPressed() {
        finish();
    }

    /**
     * Shared exit for every logout path. Callers store the biometric mode or clear session values
     * around this call.
     */
    public final void finishWithLogout() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("returnSetData", "logout");
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The layout must be set before the findViewById calls below, or each lookup returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        SettingResultCallback callback = new SettingResultCallback(SettingActivity.this);
        // The counter gives each registration a distinct key. Registering with this activity as
        // LifecycleOwner must happen before it reaches STARTED, which is why it is done here.
        String key = "activity_rq#" + mNextLocalRequestCode.getAndIncrement();
        activityLauncher = getActivityResultRegistry().register(key, this, contract, callback);
        backButton = findViewById(R.id.v_back);
        customerUrlView = findViewById(R.id.v_customer_url);
        locationUrlView = findViewById(R.id.v_location_url);
        clauseUrlView1 = findViewById(R.id.v_caluse_url1);
        clauseUrlView2 = findViewById(R.id.v_caluse_url2);
        clauseUrlView3 = findViewById(R.id.v_caluse_url3);
        clauseUrlView4 = findViewById(R.id.v_caluse_url4);
        clauseUrlView5 = findViewById(R.id.v_caluse_url5);
        clauseUrlView6 = findViewById(R.id.v_caluse_url6);
        clauseUrlView7 = findViewById(R.id.v_caluse_url7);
        clauseUrlView8 = findViewById(R.id.v_caluse_url8);
        clauseUrlView9 = findViewById(R.id.v_caluse_url9);
        clauseUrlView10 = findViewById(R.id.v_caluse_url10);
        systemPushView = findViewById(R.id.v_system_push);
        autoLoginNotView = findViewById(R.id.v_autologin_not);
        pushNotView = findViewById(R.id.v_push_not);
        bioLineView = findViewById(R.id.v_bio_line);
        systemLocationView = findViewById(R.id.v_system_location);
        loginStateText = findViewById(R.id.tv_login_state);
        updateText = findViewById(R.id.tv_update);
        versionCodeText = findViewById(R.id.tv_version_code);
        systemPushText = findViewById(R.id.tv_system_push);
        systemLocationText = findViewById(R.id.tv_system_location);
        classInfoText = findViewById(R.id.tv_clase_info1);
        bioLoginLayout = findViewById(R.id.rel_biologin);
        loginButton = findViewById(R.id.btn_login);
        updateButton = findViewById(R.id.btn_update);
        serviceAlertSwitch = findViewById(R.id.sw_setvice_alert);
        autoLoginSwitch = findViewById(R.id.sw_auto_login);
        bioLoginSwitch = findViewById(R.id.sw_bio_login);

        // Term rows route to the same clause dialogs as the clause views; see onClick.
        termPrivacyLayout1 = findViewById(R.id.term_privacy1);
        termPrivacyLayout2 = findViewById(R.id.term_privacy2);
        termPrivacyLayout3 = findViewById(R.id.term_privacy3);
        termPrivacyLayout4 = findViewById(R.id.term_privacy4);
        termPrivacyLayout5 = findViewById(R.id.term_privacy5);
        termPrivacyLayout6 = findViewById(R.id.term_privacy6);
        termPrivacyLayout7 = findViewById(R.id.term_privacy7);
        termPrivacyLayout8 = findViewById(R.id.term_privacy8);
        termPrivacyLayout9 = findViewById(R.id.term_privacy9);
        termPrivacyLayout10 = findViewById(R.id.term_privacy10);
        termLocationLayout = findViewById(R.id.term_location);

        // Both update views start hidden; showUpdateState(true) below then reveals only the status
        // text.
        updateText.setVisibility(View.GONE);
        updateButton.setVisibility(View.GONE);

        // Every tap on these views is routed through onClick by view id.
        backButton.setOnClickListener(this);
        customerUrlView.setOnClickListener(this);
        clauseUrlView1.setOnClickListener(this);
        clauseUrlView2.setOnClickListener(this);
        clauseUrlView3.setOnClickListener(this);
        clauseUrlView4.setOnClickListener(this);
        clauseUrlView5.setOnClickListener(this);
        clauseUrlView6.setOnClickListener(this);
        clauseUrlView7.setOnClickListener(this);
        clauseUrlView8.setOnClickListener(this);
        clauseUrlView9.setOnClickListener(this);
        clauseUrlView10.setOnClickListener(this);
        locationUrlView.setOnClickListener(this);
        locationUrlView.setOnClickListener(this);
        systemPushView.setOnClickListener(this);
        systemLocationView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        termPrivacyLayout1.setOnClickListener(this);
        termPrivacyLayout2.setOnClickListener(this);
        termPrivacyLayout3.setOnClickListener(this);
        termPrivacyLayout4.setOnClickListener(this);
        termPrivacyLayout5.setOnClickListener(this);
        termPrivacyLayout6.setOnClickListener(this);
        termPrivacyLayout7.setOnClickListener(this);
        termPrivacyLayout8.setOnClickListener(this);
        termPrivacyLayout9.setOnClickListener(this);
        termPrivacyLayout10.setOnClickListener(this);
        termLocationLayout.setOnClickListener(this);
        classInfoText.setOnClickListener(this);

        showUpdateState(true);

        String mbrIdx = PreferenceStore.getInstance().getString(SettingActivity.this, "mbrIdx");
        // Everything below depends on loggedIn, so it must be computed first.
        loggedIn = (mbrIdx != null && !mbrIdx.isEmpty()) ? true : false;

        // The presenter must exist before updatePushState below, which calls it on every path that
        // has notification access while logged in, and on every path without access.
        presenter = new PushPresenter(SettingActivity.this);

        if (loggedIn) {
            // PushSwitchListener handles toggles until refreshPushSwitch replaces it.
            serviceAlertSwitch.setOnCheckedChangeListener(new PushSwitchListener(SettingActivity.this));

            if (SessionPrefs.isAutoLogin(SettingActivity.this)) {
                updateAutoLogin(true);
            } else {
                updateAutoLogin(false);
            }
        } else {
            // When logged out, both switches are disabled and overlay views are shown over them.
            // The overlays get their own click listeners, so taps on the disabled rows still do
            // something.
            serviceAlertSwitch.setEnabled(false);
            autoLoginSwitch.setEnabled(false);
            pushNotView.setVisibility(View.VISIBLE);
            autoLoginNotView.setVisibility(View.VISIBLE);

            pushNotView.setOnClickListener(new SettingPerformClickListener(SettingActivity.this));
            autoLoginNotView.setOnClickListener(new SettingSecondaryClickListener(SettingActivity.this));
        }

        // The listener is attached before the setChecked calls below. When stored mode 1 checks
        // the switch, this listener fires.
        bioLoginSwitch.setOnCheckedChangeListener(new BioLoginSwitchListener(SettingActivity.this));

        // 생체인식 로그인 처리
        if (loggedIn) {
            bioLoginLayout.setVisibility(View.VISIBLE);
            bioLineView.setVisibility(View.VISIBLE);
            // Only mode 1 checks the switch. Other modes, including 2 and 3 written at logout,
            // show it off.
            int mode = SessionPrefs.getBioLoginMode(SettingActivity.this);
            if (mode == 1) {
                bioLoginSwitch.setChecked(true);
            } else {
                bioLoginSwitch.setChecked(false);
            }
        } else {
            bioLoginLayout.setVisibility(View.GONE);
            bioLineView.setVisibility(View.GONE);
        }

        updateLocationState();

        // Type 0 syncs the presenter with the stored push flag and sets the label from it.
        updatePushState(0, SessionPrefs.isPushEnabled(SettingActivity.this));

        String memberCd = PreferenceStore.getInstance().getString(SettingActivity.this, "memberCd");
        // The call is on the literal, so a null memberCd gives false.
        if ("MEMBER_OWNER_02".equalsIgnoreCase(memberCd)) {
            isOwnerMember = true;
        } else {
            isOwnerMember = false;
        }
    }

    /**
     * The message is a full address built as the stored domain plus a clause path from the string
     * resources.
     */
    public final void showMessageDialog(String message) {
        new PopupWebDialog(SettingActivity.this, message).show();
    }

    @Override
    public void onClick(View view) {
        // Created for every click but only filled by the branches that return a result to the
        // caller.
        Intent returnIntent = new Intent();
        int viewId = view.getId();

        if (viewId == R.id.v_back) {
            onBackPressed();
        } else if (viewId == R.id.btn_login) {
            // 로그아웃 수행
            if (loggedIn) {
                // With biometric mode 1, the dialog asks whether to keep biometric login. Retain
                // stores mode 2, not retain stores mode 3, and both then finish with the logout
                // result. These two buttons do not clear the token or member index.
                if(SessionPrefs.getBioLoginMode(SettingActivity.this) == 1){
                    CustomDialog.Params params = new CustomDialog.Params();
                    params.oneMode = 2;
                    params.twoMode = 2;
                    params.subjectText = getString(R.string.logout_popup_subject);
                    params.contents2Text = getString(R.string.logout_popup_des1);
                    params.contentsText = getString(R.string.logout_popup_des2);
                    params.agreeText = getString(R.string.retain);
                    params.agreeClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SessionPrefs.setBioLoginMode(SettingActivity.this, 2);
                            finishWithLogout();
                        }
                    };
                    params.disagreeText = getString(R.string.not_retain);
                    params.disagreeClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SessionPrefs.setBioLoginMode(SettingActivity.this, 3);
                            finishWithLogout();
                        }
                    };
                    CustomDialog dialog = new CustomDialog(this, params);
                    dialog.show();
                } else {
                    // The dialog cannot be canceled, so only its buttons close it. The cancel
                    // button uses the listener that does nothing.
                    Dialog dialog = new AlertDialog.Builder(SettingActivity.this)
                            .setMessage(R.string.logout_popup_normal_des)
                            .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // finish only schedules the close, so the token and member
                                    // index are still cleared after it.
                                    finishWithLogout();
                                    PreferenceStore.getInstance().putString(SettingActivity.this, "authToken", "");
                                    SessionPrefs.setMbrIdx(SettingActivity.this, "");
                                }
                            })
                            .setNegativeButton(getString(R.string.cancel), new EmptyNegativeClickListener())
                            .setCancelable(false)
                            .create();
                    dialog.show();
                }
            } else {
                // When logged out, the button asks the caller to start login.
                returnIntent.putExtra("returnSetData", "login");
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        } else if (viewId == R.id.btn_update) {
            // The stored update address is tried first. If starting it throws, for example when no
            // app can handle the intent, the market details URI for this package is tried, and a
            // second failure is only logged.
            String address = updateUrl;
            SettingView settingView = presenter.view;

            try { // 구글 마켓으로 이동
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(address));
                settingView.startActivity(intent);
            } catch (Exception e) {
                try {
                    String url = "market://details?id=" + settingView.asBase().getPackageName();
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    settingView.startActivity(marketIntent);
                } catch (Exception e2) {
                    Logger.d("setting_market_err", e2.getMessage());
                }
            }
            Handler mHandler = new Handler();
            // ExitRunnable with the presenter is posted 300 ms later whether or not either intent
            // started.
            mHandler.postDelayed(new ExitRunnable(presenter), 300);
        } else if (viewId == R.id.v_customer_url) {
            // Customer center is left to the caller through the cus result.
            returnIntent.putExtra("returnSetData", "cus");
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        } else if (viewId == R.id.v_caluse_url1) {
            // Each clause row opens PopupWebDialog on domain plus clause path. Rows 2 to 9 switch
            // to the _owner path for owner members; rows 1 and 10 use one path for everyone.
            showMessageDialog(SessionPrefs.getDomain(SettingActivity.this) + getString(R.string.setting_caluse1));
        } else if (viewId == R.id.v_caluse_url2) {
            if (isOwnerMember) {
                showMessageDialog(SessionPrefs.getDomain(SettingActivity.this) + getString(R.string.setting_caluse2_owner));
            } else {
                showMessageDialog(SessionPrefs.getDomain(SettingActivity.this) + getString(R.string.setting_caluse2));
            }
        } else if (viewId == R.id.v_caluse_url3) {
            if (isOwnerMember) {
                showMessageDialog(SessionPrefs.getDomain(SettingActivity.this) + getString(R.string.setting_caluse3_owner));
            } else {
                showMessageDialog(SessionPrefs.getDomain(SettingActivity.this) + getString(R.string.setting_caluse3));
            }
        } else if (viewId == R.id.v_caluse_url4) {
            if (isOwnerMember) {
                showMessageDialog(SessionPrefs.getDomain(SettingActivity.this) + getString(R.string.setting_caluse4_owner));
            } else {
                showMessageDialog(SessionPrefs.getDomain(SettingActivity.this) + getString(R.string.setting_caluse4));
            }
        } else if (viewId == R.id.v_caluse_url5) {
            if (isOwnerMember) {
                showMessageDialog(SessionPrefs.getDomain(SettingActivity.this) + getString(R.string.setting_caluse5_owner));
            } else {
                showMessageDialog(SessionPrefs.getDomain(SettingActivity.this) + getString(R.string.setting_caluse5));
            }
        } else if (viewId == R.id.v_caluse_url6) {
            if (isOwnerMember) {
                showMessageDialog(SessionPrefs.getDomain(SettingActivity.this) + getString(R.string.setting_caluse6_owner));
            } else {
                showMessageDialog(SessionPrefs.getDomain(SettingActivity.this) + getString(R.string.setting_caluse6));
            }
        } else if (viewId == R.id.v_caluse_url7) {
            if (isOwnerMember) {
                showMessageDialog(SessionPrefs.getDomain(SettingActivity.this) + getString(R.string.setting_caluse7_owner));
            } else {
                showMessageDialog(SessionPrefs.getDomain(SettingActivity.this) + getString(R.string.setting_caluse7));
            }
        } else if (viewId == R.id.v_caluse_url8) {
            if (isOwnerMember) {
                showMessageDialog(SessionPrefs.getDomain(SettingActivity.this) + getString(R.string.setting_caluse8_owner));
            } else {
                showMessageDialog(SessionPrefs.getDomain(SettingActivity.this) + getString(R.string.setting_caluse8));
            }
        } else if (viewId == R.id.v_caluse_url9) {
            if (isOwnerMember) {
                showMessageDialog(SessionPrefs.getDomain(SettingActivity.this) + getString(R.string.setting_caluse9_owner));
            } else {
                showMessageDialog(SessionPrefs.getDomain(SettingActivity.this) + getString(R.string.setting_caluse9));
            }
        } else if (viewId == R.id.v_caluse_url10) {
            showMessageDialog(SessionPrefs.getDomain(SettingActivity.this) + getString(R.string.setting_caluse10));
        } else if (viewId == R.id.term_privacy1) {
            // term_privacy rows 1 to 10 open the same paths as clause rows 1 to 10, with the same
            // owner rule.
            showMessageDialog(SessionPrefs.getDomain(SettingActivity.this) + getString(R.string.setting_caluse1));
        } else if (viewId == R.id.term_privacy2) {
            if (isOwnerMember) {
                showMessageDialog(SessionPrefs.getDomain(SettingActivity.this) + getString(R.string.setting_caluse2_owner));
            } else {
                showMessageDialog(SessionPrefs.getDomain(SettingActivity.this) + getString(R.string.setting_caluse2));
            }
        } else if (viewId == R.id.term_privacy3) {
            if (isOwnerMember) {
                showMessageDialog(SessionPrefs.getDomain(SettingActivity.this) + getString(R.string.setting_caluse3_owner));
            } else {
                showMessageDialog(SessionPrefs.getDomain(SettingActivity.this) + getString(R.string.setting_caluse3));
            }
        } else if (viewId == R.id.term_privacy4) {
            if (isOwnerMember) {
                showMessageDialog(SessionPrefs.getDomain(SettingActivity.this) + getString(R.string.setting_caluse4_owner));
            } else {
                showMessageDialog(SessionPrefs.getDomain(SettingActivity.this) + getString(R.string.setting_caluse4));
            }
        } else if (viewId == R.id.term_privacy5) {
            if (isOwnerMember) {
                showMessageDialog(SessionPrefs.getDomain(SettingActivity.this) + getString(R.string.setting_caluse5_owner));
            } else {
                showMessageDialog(SessionPrefs.getDomain(SettingActivity.this) + getString(R.string.setting_caluse5));
            }
        } else if (viewId == R.id.term_privacy6) {
            if (isOwnerMember) {
                showMessageDialog(SessionPrefs.getDomain(SettingActivity.this) + getString(R.string.setting_caluse6_owner));
            } else {
                showMessageDialog(SessionPrefs.getDomain(SettingActivity.this) + getString(R.string.setting_caluse6));
            }
        } else if (viewId == R.id.term_privacy7) {
            if (isOwnerMember) {
                showMessageDialog(SessionPrefs.getDomain(SettingActivity.this) + getString(R.string.setting_caluse7_owner));
            } else {
                showMessageDialog(SessionPrefs.getDomain(SettingActivity.this) + getString(R.string.setting_caluse7));
            }
        } else if (viewId == R.id.term_privacy8) {
            if (isOwnerMember) {
                showMessageDialog(SessionPrefs.getDomain(SettingActivity.this) + getString(R.string.setting_caluse8_owner));
            } else {
                showMessageDialog(SessionPrefs.getDomain(SettingActivity.this) + getString(R.string.setting_caluse8));
            }
        } else if (viewId == R.id.term_privacy9) {
            if (isOwnerMember) {
                showMessageDialog(SessionPrefs.getDomain(SettingActivity.this) + getString(R.string.setting_caluse9_owner));
            } else {
                showMessageDialog(SessionPrefs.getDomain(SettingActivity.this) + getString(R.string.setting_caluse9));
            }
        } else if (viewId == R.id.term_privacy10) {
            showMessageDialog(SessionPrefs.getDomain(SettingActivity.this) + getString(R.string.setting_caluse10));
        } else if (viewId == R.id.tv_clase_info1) {
            // The class info text opens the same page as clause 10.
            showMessageDialog(SessionPrefs.getDomain(SettingActivity.this) + getString(R.string.setting_caluse10));
        } else if (viewId == R.id.v_location_url || viewId == R.id.term_location) {
            // Both location views hand control back with the loc result.
            returnIntent.putExtra("returnSetData", "loc");
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        } else if (viewId == R.id.v_system_push) {
            // Opens the app's system notification settings through the presenter's view with
            // request code 1000. On return, onActivityResult refreshes push state.
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            SettingView settingView = presenter.view;
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, settingView.asBase().getPackageName());
            settingView.startActivityForResult(intent, 1000);
        } else if (viewId == R.id.v_system_location) {
            // Opens the app details screen with request code 1001 so the user can change the
            // location permission.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            SettingView settingView = presenter.view;
            intent.setData(Uri.parse("package:" + settingView.asBase().getPackageName()));
            settingView.startActivityForResult(intent, 1001);
        }
    }

    @Override
    public final void onResume() {
        // Only location is refreshed here. Push is refreshed in onActivityResult after returning
        // from settings.
        super.onResume();
        updateLocationState();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are ignored: any returning activity triggers these refreshes.
        // Type 3 passes the app notification flag as value, and when logged in with access,
        // updatePushState then registers push as enabled.
        super.onActivityResult(requestCode, resultCode, data);
        SettingView settingView = presenter.view;
        BaseActivity activity = settingView.asBase();
        settingView.updatePushState(3, NotificationManagerCompat.from(activity).areNotificationsEnabled());
        settingView.updateLocationState();
    }

    public static final int DEFAULT_STATE = 0;
}
