/*
 * Handles the reply to the settings screen's version check. On status "00" it compares the
 * server's latest version with the installed one and shows the update state and the download link.
 * Any other status, or a transport failure, shows the quit-on-OK alert.
 */
package app.push;

import com.jalberex.network.response.AppVersionResponse;
import http.ApiResponse;
import logging.Logger;
import network.ResponseCallback;
import ui.SettingView;
import util.InstallationId;

public final class VersionCheckCallback implements ResponseCallback {
   public final PushPresenter presenter;

   public VersionCheckCallback(PushPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public final void onVersionResponse(ApiResponse apiResponse) {
      AppVersionResponse response = (AppVersionResponse)apiResponse.body;
      Logger.debug("versionChk", "111");
      // The body is read without a null check, so this path needs a parsed AppVersionResponse.
      Logger.debug("versionChk", response.getStatusCode());
      if("00".equals(response.getStatusCode())) {
         SettingView view = this.presenter.view;
         String latestVersion = response.getVersion();
         String currentVersion = InstallationId.getAppVersion(view.getActivity());
         boolean upToDate;

         // Versions are compared part by part, as numbers.
         try {
            String[] latest = latestVersion.split("\\.");
            String[] current = currentVersion.split("\\.");
            upToDate = true;
            for(int i = 0; i < Math.max(latest.length, current.length); ++i) {
               // Missing parts count as zero, so 1.2 and 1.2.0 compare equal. Example: latest
               // 1.10.0 against current 1.9.5 differs at the second part, 10 against 9, so
               // upToDate becomes false.
               int latestPart = i < latest.length ? Integer.parseInt(latest[i]) : 0;
               int currentPart = i < current.length ? Integer.parseInt(current[i]) : 0;
               if(latestPart != currentPart) {
                  // The first differing part decides the result; equal versions leave upToDate
                  // true.
                  upToDate = currentPart > latestPart;
                  break;
               }
            }
         } catch (Exception e) {
            Logger.debug("verChk_exp", e.getMessage());
            // A non-numeric part, or a null version string, lands here, and the view is told the
            // app is up to date.
            upToDate = true;
         }

         view.showUpdateState(upToDate);
         view.setUpdateUrl(response.getDownloadLink());
      } else if(!"00".equals(response.getStatusCode())) {
         PushPresenter.showAlert(this.presenter, response.getMessage());
      }

   }

   @Override
   public final void onFailure(Throwable error) {
      Logger.debug("versionChk", "222");
      String message = "error : " + error.getMessage();
      PushPresenter.showAlert(this.presenter, message);
   }
}
