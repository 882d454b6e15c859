/*
 * Handles the app-version check made at start-up. A success with status "00" and a non-empty
 * domain stores that domain in preferences, then picks by update type. Type 0 goes on to the video
 * intro, 1 shows an update dialog with agree and disagree choices, and 2 shows one whose only
 * listener opens the download link. A non-"00" status, an empty domain or a transport failure
 * shows IntroController's network error dialog.
 */
package app.push;

import com.jalberex.activity.IntroActivity;
import com.jalberex.network.response.AppVersionResponse;

import app.dialog.UpdateDialog;
import retrofit2.Response;
import listeners.BaseActivity;
import listeners.IntroLinkClickListener;
import listeners.IntroStartClickListener;
import listeners.IntroUrlClickListener;
import network.ApiCallback;
import prefs.PreferenceStore;
import ui.IntroView;
import logging.Logger;

public final class AppVersionCallback implements ApiCallback {
    public final IntroController controller;

    public AppVersionCallback(IntroController controller) {
        this.controller = controller;
    }

    @Override
    public final void onSuccess(Response response) {
        AppVersionResponse versionData = (AppVersionResponse) response.body();
        IntroController controller = this.controller;
        // A null body matches neither this branch nor the later non-"00" check, so it ends the
        // method with no dialog and no navigation.
        if (versionData != null && "00".equals(versionData.getStatusCode())) {
            if (versionData.getDomain() == null || versionData.getDomain().isEmpty()) {
                controller.showNetworkErrorDialog();
                return;
            }
            BaseActivity baseActivity = (BaseActivity) controller.activity;
            // The domain is saved before any update decision, so it is stored even when an update
            // dialog follows.
            PreferenceStore.getInstance().putString(baseActivity, "domain", versionData.getDomain());

            if (versionData.getUpdateType() == 0) {
                controller.moveToVideoIntro();
                return;
            }
            int updateType = versionData.getUpdateType();
            if (updateType != 0) {
                IntroView view = controller.activity;
                // Values other than 1 and 2 reach the bare return below, which leaves without a
                // dialog or navigation.
                if (updateType != 1) {
                    if (updateType == 2) {
                        String messageTitle = versionData.messageTitle();
                        String message = versionData.message();
                        String downloadLink = versionData.getDownloadLink();
                        IntroActivity activity = (IntroActivity) view;
                        UpdateDialog.Params params = new UpdateDialog.Params();
                        // Mode 2 gets only okClickListener, which opens the download link through
                        // IntroLinkClickListener.
                        params.mode = 2;
                        params.middleText = messageTitle;
                        params.endText = message;
                        params.okClickListener = new IntroLinkClickListener(activity, downloadLink);
                        new UpdateDialog(activity, params).show();
                        return;
                    }
                    return;
                }
                String messageTitle = versionData.messageTitle();
                String message = versionData.message();
                String downloadLink = versionData.getDownloadLink();
                IntroActivity activity = (IntroActivity) view;
                UpdateDialog.Params params = new UpdateDialog.Params();
                params.mode = 1;
                params.middleText = messageTitle;
                params.endText = message;
                // Mode 1 offers two choices: agree opens the download link through
                // IntroUrlClickListener, disagree goes to IntroStartClickListener.
                params.agreeClickListener = new IntroUrlClickListener(activity, downloadLink);
                params.disagreeClickListener = new IntroStartClickListener(activity);
                new UpdateDialog(activity, params).show();
                return;
            }
            controller.moveToVideoIntro();
            return;
        }
        if (versionData != null && !"00".equals(versionData.getStatusCode())) {
            controller.showNetworkErrorDialog();
        }
    }

    /**
     * A transport failure is logged and then handled like a bad status code.
     */
    @Override
    public final void onFailure(Throwable throwable) {
        Logger.d("intro_api", throwable.getMessage());
        this.controller.showNetworkErrorDialog();
    }
}
