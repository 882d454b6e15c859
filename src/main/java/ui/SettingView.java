/*
 * Extends WebBridge with the display and switch updates the settings callers need; getActivity is
 * just another name for asBase and returns the BaseActivity behind the view.
 */
package ui;

import listeners.BaseActivity;

/**
 * The settings screen as PushPresenter, VersionCheckCallback and BiometricAuthCallback see it.
 */
public interface SettingView extends WebBridge {
    default BaseActivity getActivity() {
        return asBase();
    }

    void showVersionName(String versionName);

    void showLoginState(boolean loggedIn);

    void showUpdateState(boolean upToDate);

    void setUpdateUrl(String updateUrl);

    void refreshPushSwitch(boolean value);

    void showPushDialog(boolean value);

    void uncheckBioLogin();

    void updatePushState(int type, boolean value);

    void updateLocationState();
}
