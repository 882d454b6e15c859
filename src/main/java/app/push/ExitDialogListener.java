/*
 * Dialog button handler that quits the app through the main controller's host. The host must be a
 * BaseActivity or the casts throw; the process is killed last.
 */
package app.push;

import android.content.DialogInterface;
import listeners.BaseActivity;

public final class ExitDialogListener implements DialogInterface.OnClickListener {
   public final MainController presenter;

   public ExitDialogListener(MainController presenter) {
      this.presenter = presenter;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      ((BaseActivity)this.presenter.host).moveTaskToBack(true);
      ((BaseActivity)this.presenter.host).finish();
      android.os.Process.killProcess(android.os.Process.myPid());
   }
}
