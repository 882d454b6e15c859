/*
 * Dialog button handler that quits the app. It sends the settings screen's task to the back,
 * finishes the activity, then kills the current process.
 */
package app.push;

import android.content.DialogInterface;

public final class ExitAlertListener implements DialogInterface.OnClickListener {
   public final PushPresenter presenter;

   public ExitAlertListener(PushPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      this.presenter.view.getActivity().moveTaskToBack(true);
      this.presenter.view.getActivity().finish();
      android.os.Process.killProcess(android.os.Process.myPid());
   }
}
