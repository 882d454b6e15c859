/*
 * Tests the path from the intro video into the four-page app guide. Finishing VideoIntroActivity
 * leads to the guide unless the appGuide preference is already true, in which case it goes to
 * MainActivity; the push extras pass through either way. The guide cases page through AppGuideView
 * by swipes and by setting the pager directly. They check the indicator dots, the swap from skip
 * to next on the last page, the dots' bottom placement, and that next or skip stores appGuide and
 * opens the main screen.
 */
package com.jalberex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.jalberex.activity.AppGuideActivity;
import com.jalberex.activity.MainActivity;
import com.jalberex.activity.VideoIntroActivity;
import com.jalberex.widget.AppGuideView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prefs.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class AppGuideTest {

    /**
     * Launches the intro as if opened from a push and fires the completion listener that the
     * activity set on its VideoView. After checking that the intro finished and kept push and
     * pushURL, it returns the intent the intro started.
     */
    private static Intent completeIntro() {
        Intent push = new Intent().putExtra("push", true).putExtra("pushURL", "https://page/push");
        VideoIntroActivity intro = Robolectric.buildActivity(VideoIntroActivity.class, push).setup().get();
        VideoView video = intro.findViewById(R.id.intro_video);
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertTrue(intro.isFinishing());
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertTrue(next.getBooleanExtra("push", false));
        assertEquals("https://page/push", next.getStringExtra("pushURL"));
        return next;
    }

    @Test
    public void completionWithoutFlagOpensGuide() {
        assertEquals(AppGuideActivity.class.getName(), completeIntro().getComponent().getClassName());
    }

    @Test
    public void completionWithFlagOpensMainScreen() {
        PreferenceStore.getInstance().putBoolean(RuntimeEnvironment.getApplication(), "appGuide", true);
        assertEquals(MainActivity.class.getName(), completeIntro().getComponent().getClassName());
    }

    /**
     * Dot i is the first child of the i-th indicator item. It counts as on when its background was
     * inflated from indicator_on.
     */
    private static boolean indicatorOn(AppGuideView guide, int i) {
        View dot = ((ViewGroup) guide.indicatorLayout.getChildAt(i)).getChildAt(0);
        return shadowOf(dot.getBackground()).getCreatedFromResId() == R.drawable.indicator_on;
    }

    /**
     * Sends a down event, two moves and an up at y = 50, 10 ms apart, so the pager sees one drag
     * from fromX to toX.
     */
    private static void swipe(View pager, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 50, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 50, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, toX, 50, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, toX, 50, 0));
    }

    @Test
    public void pagingToLastPageSwapsSkipForNext() {
        AppGuideActivity activity = Robolectric.buildActivity(AppGuideActivity.class).setup().get();
        AppGuideView guide = activity.findViewById(R.id.guide_view);
        assertEquals(4, guide.indicatorLayout.getChildCount());
        assertTrue(indicatorOn(guide, 0));
        assertEquals(View.VISIBLE, guide.skipButton.getVisibility());
        assertEquals(View.GONE, guide.nextButton.getVisibility());

        // A 230 px drag to the left advances to page 1 and moves the lit dot from 0 to 1; the drag
        // back to the right returns to page 0.
        swipe(guide.viewPager, 250, 20);
        assertEquals(1, guide.viewPager.getCurrentItem());
        assertTrue(indicatorOn(guide, 1));
        assertFalse(indicatorOn(guide, 0));
        swipe(guide.viewPager, 20, 250);
        assertEquals(0, guide.viewPager.getCurrentItem());

        // Only the last page, index 3, shows next instead of skip. Going back to page 2 restores
        // skip.
        guide.viewPager.setCurrentItem(3);
        assertTrue(indicatorOn(guide, 3));
        assertEquals(View.GONE, guide.skipButton.getVisibility());
        assertEquals(View.VISIBLE, guide.nextButton.getVisibility());
        guide.viewPager.setCurrentItem(2);
        assertEquals(View.VISIBLE, guide.skipButton.getVisibility());
        assertEquals(View.GONE, guide.nextButton.getVisibility());
    }

    @Test
    public void dotsStayAtTheBottomOnEveryPage() {
        AppGuideActivity activity = Robolectric.buildActivity(AppGuideActivity.class).setup().get();
        AppGuideView guide = activity.findViewById(R.id.guide_view);
        for (int page = 0; page < 4; page++) {
            guide.viewPager.setCurrentItem(page);
            // Idling the main looper runs pending main-thread work, such as layout, before
            // positions are read.
            shadowOf(Looper.getMainLooper()).idle();
            // On pages 0 to 2 the dots' bottom plus their bottom margin meets the guide's bottom.
            // On page 3 it meets the top of the next button instead.
            int floor = page < 3 ? guide.getHeight() : guide.nextButton.getTop();
            int margin = ((RelativeLayout.LayoutParams) guide.indicatorLayout.getLayoutParams()).bottomMargin;
            assertEquals("page " + page, floor, guide.indicatorLayout.getBottom() + margin);
        }
    }

    @Test
    public void nextStoresFlagAndOpensMainScreenBackDoesNothing() {
        AppGuideActivity activity = Robolectric.buildActivity(AppGuideActivity.class).setup().get();
        AppGuideView guide = activity.findViewById(R.id.guide_view);
        // Back on the guide is ignored: the activity keeps running and appGuide stays false.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertFalse(PreferenceStore.getInstance().getBoolean(activity, "appGuide", false));

        guide.viewPager.setCurrentItem(3);
        guide.nextButton.performClick();
        assertTrue(PreferenceStore.getInstance().getBoolean(activity, "appGuide", false));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void skipActsAsNext() {
        AppGuideActivity activity = Robolectric.buildActivity(AppGuideActivity.class).setup().get();
        AppGuideView guide = activity.findViewById(R.id.guide_view);
        // Skip on the first page has the same effect as next on the last.
        guide.skipButton.performClick();
        assertTrue(PreferenceStore.getInstance().getBoolean(activity, "appGuide", false));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
