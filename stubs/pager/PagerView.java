// Stand-in for the view pager library's pager: a FrameLayout showing the adapter's current page.
// A horizontal swipe or setCurrentItem moves one page and tells the page listeners.
package pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class PagerView extends FrameLayout {

    public interface PageListener {
        void onPageScrollStarted();

        void onPageScrollEnded();

        void onPageSelected(int position);
    }

    public List<PageListener> pageChangeListeners = null;
    public PageAdapter adapter = null;
    public int currentItem = 0;
    public final int touchSlop;
    public float downX;
    public float downY;
    public boolean dragging = false;

    public PagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PageAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        showPage();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (item == currentItem) {
            return;
        }
        currentItem = item;
        // The page switches at once with no scroll animation, unlike ViewPager's smooth scroll.
        showPage();
        if (pageChangeListeners != null) {
            for (PageListener listener : new ArrayList<>(pageChangeListeners)) {
                listener.onPageSelected(item);
            }
        }
    }

    /**
     * Only the current page is ever attached, rebuilt from the adapter each time, whereas
     * ViewPager keeps neighbouring pages (offscreen limit 1 by default) attached.
     */
    public void showPage() {
        removeAllViews();
        if (adapter != null && adapter.getCount() > 0) {
            addView(adapter.createPage(this, currentItem));
        }
    }

    // Whether v (when checkV) or the child of v under (x, y) can scroll horizontally by dx itself
    public boolean canScroll(int dx, int x, int y, View v, boolean checkV) {
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            int sx = x + v.getScrollX();
            int sy = y + v.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (sx >= child.getLeft() && sx < child.getRight() && sy >= child.getTop() && sy < child.getBottom()
                        && canScroll(dx, sx - child.getLeft(), sy - child.getTop(), child, true)) {
                    return true;
                }
            }
        }
        return checkV && v.canScrollHorizontally(-dx);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)
                        && !canScroll((int) dx, (int) ev.getX(), (int) ev.getY(), this, false)) {
                    startDrag();
                }
                return dragging;
            default:
                dragging = false;
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    startDrag();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    float dx = ev.getX() - downX;
                    // A swipe to the left shows the next page, to the right the previous one.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) > touchSlop) {
                        // Always moves one page whatever the swipe's speed or length; ViewPager
                        // also weighs fling velocity and distance.
                        setCurrentItem(dx < 0 ? currentItem + 1 : currentItem - 1);
                    }
                    if (pageChangeListeners != null) {
                        for (PageListener listener : new ArrayList<>(pageChangeListeners)) {
                            listener.onPageScrollEnded();
                        }
                    }
                }
                return true;
            default:
                return true;
        }
    }

    public void startDrag() {
        dragging = true;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (pageChangeListeners != null) {
            for (PageListener listener : new ArrayList<>(pageChangeListeners)) {
                listener.onPageScrollStarted();
            }
        }
    }
}
