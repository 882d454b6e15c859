/*
 * Runnable that finishes the presenter's activity and then kills the current process, without
 * first moving the task to the back.
 */
package app.push;

public final class ExitRunnable implements Runnable {
   public final PushPresenter presenter;

   public ExitRunnable(PushPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public final void run() {
      this.presenter.view.getActivity().finish();
      android.os.Process.killProcess(android.os.Process.myPid());
   }
}
