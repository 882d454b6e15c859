/*
 * Full-screen translucent dialog about push notification consent, shown in one of two layouts
 * chosen from the push type. One layout is a result view with today's date, whether consent was
 * given and which kind of push it covers; the other is a request with agree and disagree buttons
 * and marketing or general text. Settings arrive through DialogOptions and are copied into fields
 * by the constructor. onCreate then looks up the views, wires the three buttons, hides every
 * optional view and reveals only those the chosen layout needs. Back press and outside touches
 * cannot cancel it, so it closes through its buttons.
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

import java.text.SimpleDateFormat;
import java.util.Date;

import mode.BioLoginMode;

/**
 * 알림(푸시)동의 알림창
 */
public final class PushDialog extends Dialog {

    /** 액티비티*/
    public final Activity activity;
    /**
     * The constructor leaves this null, so a caller must assign this public field before OK is
     * pressed for anything to run ahead of the dismiss.
     */
    public View.OnClickListener dismissListener;

    public TextView subjectView;
    public TextView contentView;
    public TextView agreeTextView;
    public View.OnClickListener agreeListener;
    public View.OnClickListener disagreeListener;
    public Button agreeButton;
    public Button disagreeButton;
    public Button okButton;
    public int pushType;
    public boolean agreed;
    public boolean marketing;
    public LinearLayout resultContent;
    public TextView resultView;
    public TextView pushTypeView;
    public TextView dateView;

    /**
     * Copies every DialogOptions field, so later edits to the options object do not reach the
     * dialog; params must not be null.
     */
    public PushDialog(Activity activity, DialogOptions params) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);
        this.agreeButton = null;
        this.disagreeButton = null;
        this.okButton = null;
        this.pushType = 1;
        this.agreed = false;
        this.marketing = false;
        this.activity = activity;
        this.pushType = params.pushType;
        this.dismissListener = null;
        this.agreeListener = params.agreeListener;
        this.disagreeListener = params.disagreeListener;
        this.agreed = params.agreed;
        this.marketing = params.marketing;
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Date currentDate;
        SimpleDateFormat dateFormat;
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.push_dialog_layout);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        this.agreeButton = findViewById(R.id.btn_agree);
        this.agreeButton.setOnClickListener(new CustomOneClickListener(this));
        this.disagreeButton = findViewById(R.id.btn_disagree);
        this.disagreeButton.setOnClickListener(new CustomTwoClickListener(this));
        this.okButton = findViewById(R.id.btn_ok);
        this.okButton.setOnClickListener(new OkClickListener(this));
        this.subjectView = findViewById(R.id.tv_subject);
        this.resultContent = findViewById(R.id.lin_result_content);
        this.contentView = findViewById(R.id.tv_content);
        this.pushTypeView = findViewById(R.id.tv_push_type);
        this.dateView = findViewById(R.id.push_date);
        this.resultView = findViewById(R.id.tv_agree_result);
        this.agreeButton = findViewById(R.id.btn_agree);
        this.disagreeButton = findViewById(R.id.btn_disagree);
        this.okButton = findViewById(R.id.btn_ok);
        this.agreeListener = this.agreeListener;
        this.disagreeListener = this.disagreeListener;
        this.dismissListener = this.dismissListener;
        // Every optional view starts hidden and the switch shows only the set for its case, so any
        // other index leaves all of these views hidden.
        this.resultContent.setVisibility(View.GONE);
        this.contentView.setVisibility(View.GONE);
        this.contentView.setVisibility(View.GONE);
        this.agreeButton.setVisibility(View.GONE);
        this.disagreeButton.setVisibility(View.GONE);
        this.okButton.setVisibility(View.GONE);
        // Case 0 builds the consent result screen and case 1 builds the consent request; any other
        // index returns at once.
        switch (BioLoginMode.indexOf(pushType)) {
            case 0:
                this.resultContent.setVisibility(View.VISIBLE);
                this.okButton.setVisibility(View.VISIBLE);
                currentDate = new Date();
                // Formats the current device date, in the default locale, as a four-digit year,
                // then a two-digit month and day, each followed by its Korean unit word, all
                // wrapped in parentheses.
                dateFormat = new SimpleDateFormat("(yyyy년MM월dd일)");
                this.dateView.setText(dateFormat.format(currentDate));
                // agreed picks both the result label and the subject line.
                if (this.agreed) {
                    this.resultView.setText(this.activity.getString(R.string.agree));
                    this.subjectView.setText(this.activity.getString(R.string.result_push_agree));
                } else {
                    this.subjectView.setText(this.activity.getString(R.string.result_push_diagree));
                    this.resultView.setText(this.activity.getString(R.string.disagree2));

                }
                // marketing chooses which description names the kind of push the result applies
                // to.
                this.pushTypeView.setText(this.activity.getString(this.marketing ? R.string.popup_push_des2 : R.string.popup_push_des3));
                break;
            case 1:
                this.contentView.setVisibility(View.VISIBLE);
                this.agreeButton.setVisibility(View.VISIBLE);
                this.disagreeButton.setVisibility(View.VISIBLE);
                // When marketing is true the request shows the marketing subject and text;
                // otherwise it shows the general push request text.
                if (this.marketing) {
                    this.subjectView.setText(activity.getString(R.string.marketing_push_subject));
                    this.contentView.setText(activity.getString(R.string.marketing_push_des));
                    return;
                } else {
                    this.subjectView.setText(activity.getString(R.string.push_subject));
                    this.contentView.setText(activity.getString(R.string.push_des));
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public final void show() {
        // Showing is skipped when there is no activity or it is finishing, because Android can
        // fail to add a dialog window for a finishing activity; such calls do nothing.
        Activity activity = this.activity;
        if (activity != null && !activity.isFinishing()) {
            super.show();
        }
    }

    /**
     * Plain holder of dialog settings. Its defaults are type code 1, not agreed, not marketing and
     * no listeners.
     */
    public static final class DialogOptions {
        /** 푸시 타입코드 */
        public int pushType = 1;
        /** true(동의), false(거부)*/
        public boolean agreed = false;
        public boolean marketing = false;
        /** 예 버튼 클릭 리스너*/
        public View.OnClickListener agreeListener;
        /** 아니오 버튼 클릭 리스너*/
        public View.OnClickListener disagreeListener;
    }
}
