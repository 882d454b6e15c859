/*
 * Makes skip behave exactly like next by firing a click on the guide's next button, so whatever
 * next does also runs for skip.
 */
package app.dialog;

import android.view.View;

import com.jalberex.widget.AppGuideView;

public final class GuideViewSkipListener implements View.OnClickListener {
    public final AppGuideView guideView;

    public GuideViewSkipListener(AppGuideView view) {
        this.guideView = view;
    }

    @Override
    public final void onClick(View v) {
        this.guideView.nextButton.performClick();
    }
}
