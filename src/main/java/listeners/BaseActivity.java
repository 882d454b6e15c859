/*
 * Common activity base that sets system bar window flags on creation and marks the application as
 * in the foreground on each resume. It also owns a single blocking loading dialog.
 * showProgressDialog creates the dialog and stores it in progressDialog. DismissDialogTask later
 * closes it and sets that field to null, so both work on the same shared reference.
 */
package listeners;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import ui.WebBridge;
import app.dialog.LoadingDialog;
import logging.Logger;

import com.jalberex.AudiCustomer;

public class BaseActivity extends AppCompatActivity implements WebBridge {
    /**
     * Null until the first show, and null again after DismissDialogTask runs. A value that is not
     * null but no longer showing is replaced on the next show.
     */
    public LoadingDialog progressDialog = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = this.getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

    }

    @Override
    public void onResume() {
        super.onResume();
        AudiCustomer audicustomer = ((AudiCustomer) getApplicationContext());
        // Set on every resume; nothing in this class sets it back to false.
        audicustomer.foreground = true;

    }

    @Override
    public final BaseActivity asBase() {
        return this;
    }

    @Override
    public void handleEvent(String eventName) {
        
    }

    /**
     * 로딩 다이얼로그를 보여줌
     */
    public final void showProgressDialog(){
        try {
            // Skips creating a second dialog while one is visible, so repeated page loads never
            // stack dialogs.
            if (progressDialog == null || !progressDialog.isShowing()) {
                if(!isFinishing()) {
                    LoadingDialog dialog = new LoadingDialog(this);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.show();
                    // Assigned only after show() returns, so a failed show leaves the field at its
                    // earlier value.
                    progressDialog = dialog;
                }
            }
        } catch (Exception e) {
            // Any failure while creating or showing is logged and swallowed, and the caller goes
            // on without a dialog.
            Logger.log("dialog_base", e.getMessage());
        }
    }


}
