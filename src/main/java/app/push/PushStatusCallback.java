/*
 * When a push operation succeeds, clears the app badge by setting its count to zero on the main
 * controller's host, which must be a BaseActivity. Failures are ignored.
 */
package app.push;

import app.push2.PushConstants;
import app.services.AppBadge;
import listeners.BaseActivity;

public final class PushStatusCallback implements PushConstants.PushCallback {
   public final MainController presenter;

   public PushStatusCallback(MainController presenter) {
      this.presenter = presenter;
   }

   @Override
   public final void onDone() {
      AppBadge badge = this.presenter.settingsHelper;
      BaseActivity activity = (BaseActivity)this.presenter.host;
      AppBadge.updateBadgeCount(activity, 0);
   }

   @Override
   public final void onFailure(String message) {
   }
}
