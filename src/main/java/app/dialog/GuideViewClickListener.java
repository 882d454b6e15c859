/*
 * Forwards a click to the clickListener stored on an AppGuideView and does nothing when it is
 * null. The field is read at click time, so it can be set after wiring.
 */
package app.dialog;

import android.view.View;

import com.jalberex.widget.AppGuideView;

public final class GuideViewClickListener implements View.OnClickListener {
    public final AppGuideView guideView;

    public GuideViewClickListener(AppGuideView view) {
        this.guideView = view;
    }

    @Override
    public final void onClick(View v) {
        if (this.guideView.clickListener != null) {
            this.guideView.clickListener.onClick(v);
        }
    }
}
