/*
 * Tests the push alert list and the unread-push status on the main screen, both fed by a local
 * PushServer. Setup registers a device through PushIntentService, waits for it, and stores a web
 * domain. Messages are seeded with dates counted back from now so the 30-day window can be tested.
 * The main screen's status is read from the last URL its WebView loaded, which carries a
 * retPushStatus call with new set to y or n.
 */
package com.jalberex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belnovex.android.FPConstantsAPI;
import com.belnovex.android.server.PushServer;
import com.jalberex.activity.AlertListActivity;
import com.jalberex.activity.MainActivity;
import com.jalberex.common.push.PushIntentService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import permission.PermissionResultHub;
import prefs.PreferenceStore;
import script.JsCallBuilder;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class AlertListTest {
    private PushServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new PushServer().start(0);
        FPConstantsAPI.serverUrl = server.url();
        app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(PushIntentService.class, new Intent().putExtra("token", "tok")).create().startCommand(0, 1);
        Wait.deviceRegistered(app);
        PreferenceStore.getInstance().putString(app, "domain", "https://web.example");
    }

    @After
    public void tearDown() {
        testing.Wait.pushRequestsDone();
        server.stop();
        PermissionResultHub.getInstance().callbacks.clear();
        JsCallBuilder.handler = null;
    }

    /**
     * The long literal keeps the product in long: 40 days is 3,456,000,000 ms, which is past the
     * int range. For days = 1 and format yyyy.MM.dd the result is yesterday's date as the list
     * shows it.
     */
    static String daysAgo(int days, String format) {
        return new SimpleDateFormat(format).format(new Date(System.currentTimeMillis() - days * 86_400_000L));
    }

    /**
     * String.valueOf turns a null last URL into the text null, so contains() can be polled before
     * anything has loaded.
     */
    private static String script(MainActivity main) {
        return String.valueOf(shadowOf(main.webView).getLastLoadedUrl());
    }

    @Test
    public void listsPushesOfTheLast30Days() {
        // The 40-day-old message lies outside the 30-day window and must not be listed. The other
        // three appear newest first: unread, read, plain.
        server.addMessage("old", "c", "M", daysAgo(40, "yyyyMMddHHmmss"), "L", "https://web.example/old");
        server.addMessage("read", "c", "M", daysAgo(2, "yyyyMMddHHmmss"), "L", "https://web.example/read").opened = true;
        PushServer.Message unread = server.addMessage("unread", "c", "M", daysAgo(1, "yyyyMMddHHmmss"), "L", "https://web.example/new");
        // plain has an empty link, so its row is disabled and its rel_detail view is hidden.
        PushServer.Message plain = server.addMessage("plain", "c", "M", daysAgo(3, "yyyyMMddHHmmss"), "L", "");
        AlertListActivity list = Robolectric.buildActivity(AlertListActivity.class).setup().get();
        Wait.until(() -> list.alertList.getChildCount() > 0);
        assertEquals(3, list.alertList.getChildCount());
        assertEquals(View.GONE, list.noDataLayout.getVisibility());

        String[] titles = {"unread", "read", "plain"};
        // Only the message marked opened uses color999999; the others, plain included, use
        // color222222.
        int[] colors = {R.color.color222222, R.color.color999999, R.color.color222222};
        for (int i = 0; i < 3; i++) {
            View row = list.alertList.getChildAt(i);
            TextView subject = row.findViewById(R.id.pushlist_subject);
            assertEquals(titles[i], subject.getText().toString());
            assertEquals(app.getColor(colors[i]), subject.getCurrentTextColor());
            assertEquals(i < 2, row.isEnabled());
            assertEquals(i < 2 ? View.VISIBLE : View.GONE, row.findViewById(R.id.rel_detail).getVisibility());
        }
        // The server's yyyyMMddHHmmss date is shown as yyyy.MM.dd.
        assertEquals(daysAgo(1, "yyyy.MM.dd"), ((TextView) list.alertList.getChildAt(0).findViewById(R.id.pushlist_date)).getText().toString());
        // Listing marks only the linkless message opened. The unread one with a link stays
        // unopened until it is tapped.
        Wait.until(() -> plain.opened);
        assertFalse(unread.opened);
    }

    @Test
    public void undatedPushIsListedAndCounted() {
        server.addMessage("undated", "c", "M", "", "L", "https://web.example/u");
        AlertListActivity list = Robolectric.buildActivity(AlertListActivity.class).setup().get();
        Wait.until(() -> list.alertList.getChildCount() > 0);
        // A message with an empty date is still listed, with fail as its date text, and it still
        // makes the main screen report new = y.
        assertEquals("fail", ((TextView) list.alertList.getChildAt(0).findViewById(R.id.pushlist_date)).getText().toString());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Wait.until(() -> script(controller.get()).contains("retPushStatus"));
        assertTrue(script(controller.get()).contains("\"new\":\"y\""));
    }

    @Test
    public void emptyListAndBack() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Wait.until(() -> script(controller.get()).contains("retPushStatus"));
        // With no messages at all the status is new = n.
        assertTrue(script(controller.get()).contains("\"new\":\"n\""));

        AlertListActivity list = Robolectric.buildActivity(AlertListActivity.class).setup().get();
        // The empty state shows noDataLayout and lastLine and hides the list. Back then finishes
        // the list with RESULT_OK.
        Wait.until(() -> list.noDataLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.alertList.getVisibility());
        assertEquals(View.VISIBLE, list.lastLine.getVisibility());
        list.backButton.performClick();
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
    }

    @Test
    public void pushStatusCountsRecentUnreadWhateverTheOldestListedPush() {
        // The 50-day-old message is outside the listed window. It must not keep the recent unread
        // one from giving new = y.
        server.addMessage("old", "c", "M", daysAgo(50, "yyyyMMddHHmmss"), "L", "https://web.example/old");
        PushServer.Message recent = server.addMessage("recent", "c", "M", daysAgo(3, "yyyyMMddHHmmss"), "L", "https://web.example/new");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Wait.until(() -> script(controller.get()).contains("retPushStatus"));
        assertTrue(script(controller.get()).contains("\"new\":\"y\""));

        recent.opened = true;
        // Loading about:blank drops the old retPushStatus URL, so the wait below only passes on a
        // fresh status call. Cycling through stop and restart triggers that call, now n because
        // the message was read.
        controller.get().webView.loadUrl("about:blank");
        controller.pause().stop().restart().resume();
        Wait.until(() -> script(controller.get()).contains("retPushStatus"));
        assertTrue(script(controller.get()).contains("\"new\":\"n\""));
    }

    @Test
    public void tappedRowOpensItsLinkInTheMainScreen() {
        PushServer.Message push = server.addMessage("event", "c", "M", daysAgo(1, "yyyyMMddHHmmss"), "L", "https://web.example/event/7");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        Wait.until(() -> script(main).contains("retPushStatus"));
        assertTrue(script(main).contains("\"new\":\"y\""));

        // Pops any earlier started-for-result intent, so the next one read is the alert list.
        shadowOf(main).getNextStartedActivityForResult();
        // The page opens the list through the JS bridge action openAlertList, which starts it for
        // a result with request code 2000.
        main.webView.jsBridge.bridge("{\"action\":\"openAlertList\",\"params\":{}}");
        Wait.until(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(2000, started.requestCode);
        // The main screen is paused and stopped, as it would be behind the list.
        controller.pause().stop();
        // The list is built from the exact intent the main screen started.
        AlertListActivity list = Robolectric.buildActivity(AlertListActivity.class, started.intent).setup().get();
        Wait.until(() -> list.alertList.getChildCount() == 1);
        // Tapping the row marks the message opened and finishes the list with RESULT_OK.
        list.alertList.getChildAt(0).performClick();
        Wait.until(() -> list.isFinishing() && push.opened);
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());

        // Handing the list's result back makes the main screen load the tapped link. After restart
        // the status is requested again and is now n.
        shadowOf(main).receiveResult(started.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("https://web.example/event/7", script(main));
        controller.restart().resume();
        Wait.until(() -> script(main).contains("retPushStatus"));
        assertTrue(script(main).contains("\"new\":\"n\""));
    }
}
