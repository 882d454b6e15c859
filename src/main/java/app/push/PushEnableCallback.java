/*
 * Completes a push-enable change: the new value is saved as "pushEnable", then the next step
 * depends on whether the change came from the first push popup. There, enabling shows
 * MainActivity's confirm dialog instead of registering, while declining marks the popup as seen
 * and registers. Outside that popup it always registers. Failures are only logged.
 */
package app.push;

import com.jalberex.activity.MainActivity;

import app.push2.PushConstants;
import listeners.BaseActivity;
import prefs.PreferenceStore;
import ui.WebBridge;
import logging.Logger;

public final class PushEnableCallback implements PushConstants.PushCallback {
    public final MainController controller;
    public final boolean enable;
    public final boolean firstPopup;

    public PushEnableCallback(MainController controller, boolean enable, boolean firstPopup) {
        this.controller = controller;
        this.enable = enable;
        this.firstPopup = firstPopup;
    }

    @Override
    public final void onDone() {
        MainController controller = this.controller;
        BaseActivity activity = (BaseActivity) controller.host;
        PreferenceStore.getInstance().putBoolean(activity, "pushEnable", this.enable);
        Logger.d("registerFingerPushEnable0", String.valueOf(this.enable));
        // In the enable-on-first-popup case, this method neither calls registerBelnoVex nor sets
        // firstPushPopupChk.
        if (this.firstPopup) {
            boolean isEnable = this.enable;
            WebBridge host = controller.host;
            if (isEnable) {
                ((MainActivity) host).showConfirmDialog();
                return;
            }
            PreferenceStore.getInstance().putBoolean(activity, "firstPushPopupChk", true);
            controller.registerBelnoVex();
            return;
        }
        controller.registerBelnoVex();
    }

    @Override
    public final void onFailure(String message) {
        Logger.d("PushEnable_Err", message);
    }
}
