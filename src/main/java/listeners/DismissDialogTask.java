/*
 * Runnable that closes the base activity's loading dialog and clears its reference, so the next
 * showProgressDialog call builds a fresh one. WebViewCallback posts it to a Handler when a page
 * finishes loading.
 */
package listeners;

import android.app.Dialog;

import logging.Logger;

public final class DismissDialogTask implements Runnable{
    public final BaseActivity activity;

    public DismissDialogTask(BaseActivity activity){
        this.activity = activity;
    }

    @Override
    public final void run(){
        try{
            // 진행상황 다이얼로그
            Dialog dialog = activity.progressDialog;
            if (dialog != null && dialog.isShowing()) {
                activity.progressDialog.dismiss();
                activity.progressDialog = null;
            }
        } catch (Exception e){
            Logger.log("dialog_base", e.getMessage());
        }
    }
}
