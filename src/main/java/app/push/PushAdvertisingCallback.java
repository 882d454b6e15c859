/*
 * Finishes an advertising-consent change made through MainController.setAdvertisePush. On success
 * it re-registers with BelnoVexManager, marks the first push popup as handled and saves the new
 * advertising flag. For popupType 0 it also shows a marketing PushDialog reflecting the choice.
 * Failures are only logged, so the stored preferences keep their old values.
 */
package app.push;

import com.jalberex.activity.MainActivity;

import app.dialog.PushDialog;
import app.push2.PushConstants;
import listeners.BaseActivity;
import prefs.PreferenceStore;
import ui.WebBridge;
import logging.Logger;

public final class PushAdvertisingCallback implements PushConstants.PushCallback {
    public final MainController controller;
    public final boolean enable;
    public final int popupType;

    public PushAdvertisingCallback(MainController controller, boolean enable, int popupType) {
        this.controller = controller;
        this.enable = enable;
        this.popupType = popupType;
    }

    @Override
    public final void onDone() {
        boolean enable = this.enable;
        Logger.d("PushAdvertising", String.valueOf(enable));
        MainController controller = this.controller;
        controller.registerBelnoVex();
        WebBridge host = controller.host;
        BaseActivity activity = (BaseActivity) host;
        PreferenceStore.getInstance().putBoolean(activity, "firstPushPopupChk", true);
        PreferenceStore.getInstance().putBoolean(activity, "advertisingPush", enable);
        // Other popup types save the preferences without showing anything; this branch requires
        // the host to be a MainActivity.
        if (this.popupType == 0) {
            MainActivity mainActivity = (MainActivity) host;
            PushDialog.DialogOptions options = new PushDialog.DialogOptions();
            options.pushType = 1;
            options.agreed = enable;
            options.marketing = true;
            new PushDialog(mainActivity, options).show();
        }
    }

    @Override
    public final void onFailure(String message) {
        Logger.d("PushAdvertising_Err", message);
    }
}
