/*
 * After a push operation succeeds, shows a push consent dialog on the main activity when
 * showDialog is set. Its agree and disagree buttons go to the PushEnable and PushDisable click
 * listeners. Failures are ignored.
 */
package app.push;

import app.dialog.PushDialog;
import app.push2.PushConstants;
import com.jalberex.activity.MainActivity;
import listeners.PushDisableClickListener;
import listeners.PushEnableClickListener;

public final class UpdateDialogCallback implements PushConstants.PushCallback {
   public final MainController presenter;
   public final boolean showDialog;

   public UpdateDialogCallback(MainController presenter, boolean showDialog) {
      this.presenter = presenter;
      this.showDialog = showDialog;
   }

   @Override
   public final void onDone() {
      if(this.showDialog) {
         // Here the controller's host must be a MainActivity, not just a BaseActivity, or the cast
         // throws.
         MainActivity activity = (MainActivity)this.presenter.host;
         PushDialog.DialogOptions options = new PushDialog.DialogOptions();
         options.pushType = 2;
         options.agreeListener = new PushEnableClickListener(activity);
         options.disagreeListener = new PushDisableClickListener(activity);
         new PushDialog(activity, options).show();
      }
   }

   @Override
   public final void onFailure(String message) {
   }
}
