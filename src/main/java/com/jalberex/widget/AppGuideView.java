/*
 * Shows a full-screen guide that pages through four fixed images in a CustomViewPager, with one
 * indicator dot per page, a next button and a skip button. The constructor inflates the layout,
 * binds the adapter and builds the indicator row. It also wires GuideViewClickListener,
 * GuideViewSkipListener and GuideViewPageListener, each given this view. updateIndicator is the
 * hook that highlights the dot for the current page. setOnClickListener only stores its argument
 * in clickListener.
 */
package com.jalberex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import app.dialog.GuideViewClickListener;
import app.dialog.GuideViewPageListener;
import app.dialog.GuideViewSkipListener;

import com.jalberex.R;

import java.util.ArrayList;

import logging.Logger;
import pager.PageAdapter;

public class AppGuideView extends RelativeLayout {

    public CustomViewPager viewPager = null;

    public LinearLayout indicatorLayout = null;

    public Button nextButton = null;

    public ImageView skipButton = null;

    public OnClickListener clickListener = null;

    public GuidePagerAdapter adapter = null;

    /**
     * Page order and count come from this array; both the adapter and the indicator row read its
     * length, so adding an image adds a page and a dot.
     */
    public final int[] guideImages = {
            R.drawable.audi_guid1,
            R.drawable.audi_guid2,
            R.drawable.audi_guid3,
            R.drawable.audi_guid4
        };

    public AppGuideView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with this as root attaches the layout as children, so the findViewById calls
        // below must come after it.
        LayoutInflater.from(getContext()).inflate(R.layout.app_guide_view_layout, this);

        viewPager = findViewById(R.id.pager_view);
        indicatorLayout = findViewById(R.id.indicator_layout);
        nextButton = findViewById(R.id.button);
        skipButton = findViewById(R.id.iv_skip);

        adapter = new GuidePagerAdapter();
        viewPager.setAdapter(adapter);

        nextButton.setOnClickListener(new GuideViewClickListener(this));
        skipButton.setOnClickListener(new GuideViewSkipListener(this));

        // The row is cleared first so it holds exactly one child per image.
        indicatorLayout.removeAllViews();
        int length = guideImages.length;
        // With a single image no dots are added, and updateIndicator then loops over zero
        // children.
        if (length > 1) {
            for (int i = 0; i < length; i++) {
                // updateIndicator casts each row child to LinearLayout and reads its first child,
                // so this layout's root must be a LinearLayout with the indicator as its first
                // child.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.app_guide_indicator_layout, null);
                View indicatorView = view.findViewById(R.id.indicator);

                // For four images only i = 3 is last, so dots 0 to 2 keep their right margin and
                // the row ends without a trailing gap.
                boolean isLast = (i >= length - 1);
                if (isLast) {
                    // 마지막 인디케이터는 오른쪽 여백 없음
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indicatorView.getLayoutParams();
                    params.rightMargin = 0;
                    indicatorView.setLayoutParams(params);
                }
                indicatorLayout.addView(view);
            }
        }

        // Highlights dot 0 to match the pager's initial page.
        updateIndicator(0);

        GuideViewPageListener pageListener = new GuideViewPageListener(this);
        // The pager's listener list can start out null, so it is created before the page listener
        // is added.
        if (viewPager.pageChangeListeners == null) {
            viewPager.pageChangeListeners = new ArrayList<>();
        }
        viewPager.pageChangeListeners.add(pageListener);
    }

    /**
     * Sets indicator_on on the dot at position and indicator_off on the rest; a position outside 0
     * to count-1 turns every dot off. A ClassCastException from an unexpected child is caught and
     * logged.
     */
    public final void updateIndicator(int position) {
        int count = indicatorLayout.getChildCount();
        try {
            for (int i = 0; i < count; i++) {
                LinearLayout linearLayout = (LinearLayout) indicatorLayout.getChildAt(i);
                View indicatorView = linearLayout.getChildAt(0);
                if (i == position) {
                    indicatorView.setBackgroundResource(R.drawable.indicator_on);
                } else {
                    indicatorView.setBackgroundResource(R.drawable.indicator_off);
                }
            }
        } catch (Exception e) {
            Logger.debug("app_guide_exp", e.getMessage());
        }
    }

    /**
     * The listener is only kept in clickListener and never registered on the view itself, so code
     * that reads clickListener decides when it fires.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    public final class GuidePagerAdapter extends PageAdapter {
        public final AppGuideView owner = AppGuideView.this;

        // One page per guide image
        @Override
        public int getCount() {
            return owner.guideImages.length;
        }

        /**
         * Builds a new ImageView per page; FIT_XY stretches the image to fill the page regardless
         * of its aspect ratio. position must be below getCount.
         */
        @Override
        public View createPage(ViewGroup container, int position) {
            ImageView page = new ImageView(container.getContext());
            page.setScaleType(ImageView.ScaleType.FIT_XY);
            page.setImageResource(owner.guideImages[position]);
            return page;
        }
    }

}
