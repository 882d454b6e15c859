/*
 * Follows page changes in an AppGuideView's pager: it updates the indicator and swaps which of the
 * next and skip buttons is visible. Scroll start and end are ignored.
 */
package app.dialog;

import android.view.View;

import com.jalberex.widget.AppGuideView;

import pager.PagerView.PageListener;

public final class GuideViewPageListener implements PageListener {
    public final AppGuideView guideView;

    public GuideViewPageListener(AppGuideView view) {
        this.guideView = view;
    }

    @Override
    public final void onPageScrollStarted() {
    }

    @Override
    public final void onPageScrollEnded() {
    }

    @Override
    public final void onPageSelected(int position) {
        AppGuideView guide = this.guideView;
        guide.updateIndicator(position);
        // With 3 guide images the last index is 2, so position 2 shows next and hides skip, and
        // positions 0 and 1 do the reverse. An empty array gives -1, so every position counts as
        // last.
        boolean lastPageSelected = position >= guide.adapter.owner.guideImages.length - 1;
        if (lastPageSelected) {
            guide.nextButton.setVisibility(View.VISIBLE);
            guide.skipButton.setVisibility(View.GONE);
        } else {
            guide.nextButton.setVisibility(View.GONE);
            guide.skipButton.setVisibility(View.VISIBLE);
        }
    }
}
