/*
 * Presenter for the settings screen. On construction it shows the app version and login state,
 * then starts an asynchronous version check whose reply goes to VersionCheckCallback. It also
 * sends the push-consent choice to the server, asks the push SDK for device info, and turns push
 * delivery on or off. When the SDK reports success, it saves the result and updates the view.
 * Network failures end in an alert that cannot be dismissed and whose OK button quits the app.
 */
package app.push;

import android.app.AlertDialog;

import app.biometric.BiometricAuthHelper;
import app.push2.AdActivityListener;
import app.push2.CallbackListener;
import app.push2.PushConstants;
import com.jalberex.R;
import com.jalberex.network.response.BaseResponse;
import com.belnovex.android.BelnoVexManager;
import http.ApiResponse;
import listeners.BaseActivity;
import logging.Logger;
import network.ApiCall;
import network.ResponseCallback;
import prefs.PreferenceStore;
import ui.SettingView;
import util.InstallationId;

public final class PushPresenter extends BaseHandler {
   public PushConstants pushHelper = null;
   public final SettingView view;
   public final BiometricAuthHelper dataHelper;

   public PushPresenter(SettingView settingView) {
      super(settingView);
      view = settingView;
      this.pushHelper = new PushConstants();
      this.dataHelper = new BiometricAuthHelper(settingView);
      view.showVersionName(InstallationId.getAppVersion(settingView.getActivity()));
      BaseActivity activity = view.getActivity();
      String memberIdx = PreferenceStore.getInstance().getString(activity, "mbrIdx");
      boolean loggedIn;
      // Logged in means a non-empty stored member index; a null or empty value counts as logged
      // out.
      if(memberIdx != null && !memberIdx.isEmpty()) {
         loggedIn = true;
      } else {
         loggedIn = false;
      }

      view.showLoginState(loggedIn);
      // Common headers are added before the service call is taken from the builder, so the request
      // carries them.
      ApiCall.Builder builder = new ApiCall.Builder(view.getActivity(), new VersionCheckCallback(this));
      builder.addCommonHeaders(view.getActivity());
      builder.call = builder.service.checkVersion(builder.headers, builder.queryParams);
      (new ApiCall(builder)).enqueue();
   }

   /**
    * Used by this class and by VersionCheckCallback. setCancelable(false) blocks dismissal by the
    * back button or an outside touch, so the only way out is OK, which runs ExitAlertListener and
    * closes the app.
    */
   public static void showAlert(PushPresenter presenter, String message) {
      (new AlertDialog.Builder(presenter.view.getActivity())).setTitle(R.string.notification).setMessage(message).setPositiveButton(presenter.view.getString(R.string.ok), new ExitAlertListener(presenter)).setCancelable(false).show();
   }

   public final void requestDeviceInfo() {
      BaseActivity activity = this.view.getActivity();
      BelnoVexManager.getInstance(activity).getDeviceInfo(new AdActivityListener(activity));
   }

   public final void sendPushAgreement(boolean agree) {
      ApiCall.Builder builder = new ApiCall.Builder(this.view.getActivity(), new ResponseCallback() {
         @Override
         public final void onVersionResponse(ApiResponse apiResponse) {
            BaseResponse response = (BaseResponse)apiResponse.body;
            // Status "00" is logged. Any other status in a non-null body returns silently, and
            // only a null body logs the combined message.
            if(response != null && "00".equals(response.getStatusCode())) {
               Logger.debug("pushStateSend", response.getStatusCode());
            } else {
               if(response != null && !"00".equals(response.getStatusCode())) {
                  return;
               }

               Logger.debug("pushStateSend", "succ+fail");
            }

         }

         @Override
         public final void onFailure(Throwable error) {
            // A transport failure shows the quit-on-OK alert before logging.
            String message = "error : " + error.getMessage();
            PushPresenter.showAlert(PushPresenter.this, message);
            Logger.debug("pushStateSend_fail", error.getMessage());
         }
      });
      builder.addCommonHeaders(this.view.getActivity());
      String agreeValue;
      if(agree) {
         agreeValue = "Y";
      } else {
         agreeValue = "N";
      }

      // Value first, then name: pushAgreeYn gets Y or N, and type gets repair.
      builder.addParam(agreeValue, "pushAgreeYn");
      builder.addParam("repair", "type");
      builder.call = builder.service.updatePushState(builder.headers, builder.queryParams);
      (new ApiCall(builder)).enqueue();
   }

   /**
    * A mode of zero skips refreshing the switch, but the dialog shows on every success. A failure
    * does nothing, so the saved pushEnable flag keeps its old value.
    */
   public final void registerPush(int mode, boolean enable) {
      BaseActivity activity = this.view.getActivity();
      PushConstants.PushCallback callback = new PushConstants.PushCallback() {
         @Override
         public final void onDone() {
            Logger.debug("registerBelnoVexEnable", String.valueOf(enable));
            PreferenceStore.getInstance().putBoolean(PushPresenter.this.view.getActivity(), "pushEnable", enable);
            if(mode != 0) {
               PushPresenter.this.view.refreshPushSwitch(enable);
            }

            PushPresenter.this.view.showPushDialog(enable);
         }

         @Override
         public final void onFailure(String message) {
         }
      };
      // The SDK result comes back through CallbackListener, which wraps the callback above.
      BelnoVexManager.getInstance(activity).setPushAlive(enable, new CallbackListener(callback));
   }
}
