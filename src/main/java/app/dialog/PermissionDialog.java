/*
 * Shows a permission information dialog for MainActivity with one ok button that cannot be
 * cancelled. The ok button runs the caller's okClickListener and then dismisses. A fade transition
 * is requested both on construction and on dismissal.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jalberex.R;
import com.jalberex.activity.MainActivity;

import logging.Logger;

public final class PermissionDialog extends Dialog {
    public final Activity activity;

    public static final class Params {
        public View.OnClickListener okClickListener;
    }

    public View.OnClickListener okClickListener = null;

    public PermissionDialog(MainActivity activity, Params params) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        this.activity = activity;

        this.okClickListener = params.okClickListener;
    }

    public final void dismiss() {
        super.dismiss();
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * An empty override, so the back key never closes the dialog. This adds to
     * setCancelable(false).
     */
    public final void onBackPressed() {
    }

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.permission_info_dialog);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        Button okButton = this.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new PermissionOkListener(this));

        this.okClickListener = this.okClickListener;
    }

    /**
     * The log line is written only when the dialog is really shown, so a missing log means the
     * activity was finishing.
     */
    public final void show() {
        if (this.activity != null && !this.activity.isFinishing()) {
            Logger.d("permission_dialog_show", "show");
            super.show();
        }
    }
}
