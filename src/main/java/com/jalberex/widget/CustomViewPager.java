/*
 * PagerView whose swiping can be switched off. While pagingEnabled is false, scroll checks, touch
 * interception and touch handling all report false, so drags no longer turn pages but touches
 * still reach child views.
 */
package com.jalberex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import pager.PagerView;

public class CustomViewPager extends PagerView {

    public boolean pagingEnabled = true;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean canScroll(int dx, int x, int y, View v, boolean checkV) {
        // The && short-circuits, so super is never consulted while paging is disabled.
        return pagingEnabled && super.canScroll(dx, x, y, v, checkV);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // An IllegalArgumentException thrown by the superclass during interception is swallowed
        // and treated as not intercepting.
        try {
            return pagingEnabled && super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }

    public void setPagingEnabled(boolean b) {
        pagingEnabled = b;
    }
}
