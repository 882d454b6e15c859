/*
 * Receives permission request results for the main controller and logs each granted or denied
 * permission name. On a grant, it re-checks both location permissions against the host activity
 * and logs a summary only when coarse and fine are both granted. On a denial, it logs a summary
 * after the names.
 */
package app.push;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import listeners.BaseActivity;
import logging.Logger;

public final class PermissionCallback implements permission.PermissionCallback {
   public final MainController presenter;

   public PermissionCallback(MainController presenter) {
      this.presenter = presenter;
   }

   @Override
   public final void onPermissionsGranted(ArrayList<String> permissions) {
      for(int i = 0; i < permissions.size(); ++i) {
         Logger.debug("chk_permission_grant", permissions.get(i));
      }

      // Reads the current state from the system rather than the list passed in; the controller's
      // host must be a BaseActivity for the cast.
      int coarseResult = ContextCompat.checkSelfPermission((BaseActivity)this.presenter.host, "android.permission.ACCESS_COARSE_LOCATION");
      int fineResult = ContextCompat.checkSelfPermission((BaseActivity)this.presenter.host, "android.permission.ACCESS_FINE_LOCATION");
      // Logs only when both are granted.
      if(coarseResult == PackageManager.PERMISSION_GRANTED && fineResult == PackageManager.PERMISSION_GRANTED) {
         Logger.info("permission_g");
      }
   }

   @Override
   public final void onPermissionsDenied(ArrayList<String> permissions) {
      // An empty list logs no names, but the denial summary below is still logged.
      for(int i = 0; i < permissions.size(); ++i) {
         Logger.debug("chk_permission_denied", permissions.get(i));
      }

      Logger.info("onPermissionDenied");
   }
}
