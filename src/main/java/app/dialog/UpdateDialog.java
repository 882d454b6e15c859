/*
 * Builds an update dialog for IntroActivity from a Params holder that the back key and outside
 * touches cannot cancel. The constructor copies two texts, three listeners and a mode. onCreate
 * hides every button, fills the middle and end texts when they are given, and reveals either the
 * agree/disagree pair or the ok button depending on the mode. show() is skipped while the activity
 * is finishing.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalberex.R;
import com.jalberex.activity.IntroActivity;

import mode.BioLoginMode;

public final class UpdateDialog extends Dialog {
    /**
     * These stay null until onCreate looks them up.
     */
    public Button agreeButton = null;
    public Button disagreeButton = null;
    public Button okButton = null;

    public TextView endContents;
    public TextView middleContents;

    public int mode = 1;
    public String middleText = null;
    public String endText = null;
    public final Activity ownerActivity;
    public View.OnClickListener okClickListener;
    public View.OnClickListener agreeClickListener;
    public View.OnClickListener disagreeClickListener;

    public UpdateDialog(IntroActivity activity, Params params) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);

        this.ownerActivity = activity;

        // The mode and texts are copied once, so later edits to Params have no effect.
        this.mode = params.mode;
        this.okClickListener = params.okClickListener;
        this.agreeClickListener = params.agreeClickListener;
        this.disagreeClickListener = params.disagreeClickListener;

        this.middleText = params.middleText;
        this.endText = params.endText;
    }

    public final void dismiss() {
        super.dismiss();
    }

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.update_dialog_layout);

        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);

        this.agreeButton = findViewById(R.id.btn_agree);
        this.agreeButton.setOnClickListener(new DismissClickListener(this));

        this.disagreeButton = findViewById(R.id.btn_disagree);
        this.disagreeButton.setOnClickListener(new UpdateDialogCancelListener(this));

        this.okButton = findViewById(R.id.btn_ok);
        this.okButton.setOnClickListener(new UpdateDialogOkListener(this));

        this.agreeButton = findViewById(R.id.btn_agree);
        this.disagreeButton = findViewById(R.id.btn_disagree);
        this.okButton = findViewById(R.id.btn_ok);
        this.endContents = findViewById(R.id.tv_end_contents);
        this.middleContents = findViewById(R.id.tv_middle_contents);


        this.agreeClickListener = this.agreeClickListener;
        this.disagreeClickListener = this.disagreeClickListener;
        this.okClickListener = this.okClickListener;

        // The mode switch below only reveals buttons, so an ordinal other than 0 or 1 leaves no
        // button visible.
        this.agreeButton.setVisibility(View.GONE);
        this.disagreeButton.setVisibility(View.GONE);
        this.okButton.setVisibility(View.GONE);

        // A null or empty text leaves the layout's own text in that view rather than clearing it.
        if (this.middleText != null && !this.middleText.isEmpty()) {
            this.middleContents.setText(this.middleText);
        }
        if (this.endText != null && !this.endText.isEmpty()) {
            this.endContents.setText(this.endText);
        }

        // first mode shows agree and disagree, second mode shows only ok
        switch(BioLoginMode.ordinal(this.mode)) {
            default:
                break;
            case 0:
                this.agreeButton.setVisibility(View.VISIBLE);
                this.disagreeButton.setVisibility(View.VISIBLE);
                break;
            case 1:
                this.okButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    public final void show() {
        // When the activity is null or finishing, nothing is shown and the caller is not told.
        if (this.ownerActivity != null && !this.ownerActivity.isFinishing()) {
            super.show();
        }
    }

    /**
     * A mutable holder filled before construction. The mode defaults to 1, and unset texts and
     * listeners stay null.
     */
    public static final class Params {
        public int mode = 1;

        public String middleText;
        public String endText;
        public View.OnClickListener okClickListener;
        public View.OnClickListener agreeClickListener;
        public View.OnClickListener disagreeClickListener;
    }
}
