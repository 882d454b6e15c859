/*
 * Builds a dialog from a Params holder that neither the back key nor an outside touch can cancel.
 * The constructor copies texts, listeners and two mode values. onCreate inflates the layout, hides
 * every button, then shows either the ok button or the agree/disagree pair, and fills either the
 * one-text or the two-text panel. Each button is wired to a listener class in this package that
 * runs the matching caller listener, if one is set, and then dismisses.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalberex.R;

import mode.BioLoginMode;

public final class CustomDialog extends Dialog {
    /**
     * These stay null until onCreate looks them up, so nothing may touch them before the dialog is
     * created.
     */
    public Button agreeButton = null;
    public Button disagreeButton = null;
    public Button okButton = null;

    public LinearLayout onePanel;
    public LinearLayout twoPanel;
    public TextView oneSubjectText;
    public TextView oneContentsText;
    public TextView twoSubjectText;
    public TextView twoContents1Text;
    public TextView twoContents2Text;
    public final String agreeText;
    public final String disagreeText;
    public final String okText;

    public int oneMode = 1;
    public int twoMode = 1;
    public String contentsText = null;
    public String subjectText = null;
    public String contents2Text = null;

    /**
     * Held only so show() can check isFinishing.
     */
    public final Activity activity;
    public View.OnClickListener okClickListener;
    public View.OnClickListener agreeClickListener;
    public View.OnClickListener disagreeClickListener;

    /**
     * Copies each Params field once, so later edits to the Params object do not reach the dialog.
     * The listener objects are shared references.
     */
    public CustomDialog(Activity activity, Params params) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);

        this.activity = activity;

        this.oneMode = params.oneMode;
        this.twoMode = params.twoMode;
        this.okClickListener = params.okClickListener;
        this.agreeClickListener = params.agreeClickListener;
        this.disagreeClickListener = params.disagreeClickListener;

        this.subjectText = params.subjectText;
        this.contentsText = params.contentsText;
        this.contents2Text = params.contents2Text;
        this.okText = params.okText;
        this.agreeText = params.agreeText;
        this.disagreeText = params.disagreeText;
    }

    public final void dismiss() {
        super.dismiss();
    }

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.custom_dialog_layout);

        // Neither an outside touch nor the back key closes the dialog, so a visible button is the
        // user's only way out.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);

        this.agreeButton = findViewById(R.id.btn_agree);
        // The wrapper reads agreeClickListener from this dialog at click time, so replacing the
        // field later still takes effect.
        this.agreeButton.setOnClickListener(new CustomDialogAgreeListener(this));

        this.disagreeButton = findViewById(R.id.btn_disagree);
        this.disagreeButton.setOnClickListener(new CustomDialogDisagreeListener(this));

        this.okButton = findViewById(R.id.btn_ok);
        this.okButton.setOnClickListener(new CustomDialogOkListener(this));

        this.agreeButton = findViewById(R.id.btn_agree);
        this.disagreeButton = findViewById(R.id.btn_disagree);
        this.okButton = findViewById(R.id.btn_ok);
        this.oneSubjectText = findViewById(R.id.tv_one_subject);
        this.oneContentsText = findViewById(R.id.tv_one_contents);
        this.twoSubjectText = findViewById(R.id.tv_two_subject);
        this.twoContents1Text = findViewById(R.id.tv_two_contents1);
        this.twoContents2Text = findViewById(R.id.tv_two_contents2);
        this.twoPanel = findViewById(R.id.lin_two_debs);
        this.onePanel = findViewById(R.id.lin_one_debs);

        this.agreeClickListener = this.agreeClickListener;
        this.disagreeClickListener = this.disagreeClickListener;
        this.okClickListener = this.okClickListener;
        // The mode switches below only reveal buttons. An ordinal other than 0 or 1 leaves every
        // button hidden, which gives the user no button to close the dialog.
        this.agreeButton.setVisibility(View.GONE);
        this.disagreeButton.setVisibility(View.GONE);
        this.okButton.setVisibility(View.GONE);

        // button mode: first shows ok only, second shows agree and disagree
        switch(BioLoginMode.ordinal(this.twoMode)) {
            default:
                break;
            case 0:
                this.okButton.setText(this.okText);
                this.okButton.setVisibility(View.VISIBLE);
                break;
            case 1:
                this.agreeButton.setText(this.agreeText);
                this.disagreeButton.setText(this.disagreeText);
                this.agreeButton.setVisibility(View.VISIBLE);
                this.disagreeButton.setVisibility(View.VISIBLE);
        }

        // content mode: first uses the single-text panel, second the two-text panel
        switch(BioLoginMode.ordinal(this.oneMode)) {
            // Panels change only in the two handled cases. Otherwise both keep the visibility set
            // in the layout.
            default:
                break;
            case 0:
                this.oneSubjectText.setText(this.subjectText);
                this.oneContentsText.setText(this.contentsText);
                this.onePanel.setVisibility(View.VISIBLE);
                this.twoPanel.setVisibility(View.GONE);
                break;
            case 1:
                // The two-text panel reuses subjectText and contentsText and adds contents2Text,
                // so one Params serves either layout.
                this.twoSubjectText.setText(this.subjectText);
                this.twoContents1Text.setText(this.contentsText);
                this.twoContents2Text.setText(this.contents2Text);
                this.onePanel.setVisibility(View.GONE);
                this.twoPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When the activity is null or finishing, the call does nothing and the caller gets no signal
     * that no dialog appeared.
     */
    public final void show() {
        if (this.activity != null && !this.activity.isFinishing()) {
            super.show();
        }
    }

    /**
     * A mutable holder that the caller fills before calling the constructor. The modes default to
     * 1, and unset texts and listeners stay null.
     */
    public static final class Params {
        public String contentsText;
        public String contents2Text;
        public String subjectText;
        public View.OnClickListener okClickListener;
        public View.OnClickListener agreeClickListener;
        public View.OnClickListener disagreeClickListener;
        public String okText;
        public String agreeText;
        public String disagreeText;
        public int oneMode = 1;
        public int twoMode = 1;
    }
}
