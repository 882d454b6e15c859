/*
 * Tests a set of singleton helpers against a Robolectric application: app context queries, network
 * state from ConnectivityManager, a preference store and a thread helper. The app context is set
 * once per test, and the network checks swap the active NetworkInfo to move between connected and
 * disconnected states. The thread test relies on the main looper being idled by hand, which lets
 * it see exactly when work handed to the main thread runs.
 */
package com.kakao.ad.common;

import static android.Manifest.permission.ACCESS_NETWORK_STATE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import kotlin.Unit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class KakaoCommonTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The helpers below read the context from this singleton, so it must be set before any of
        // them are used.
        AppContext.INSTANCE.setContext(app);
    }

    @Test
    public void appContextAndNetwork() {
        AppContext c = AppContext.INSTANCE;
        // An unknown receiver class name gives null rather than an exception.
        assertNull(c.getReceiverInfo2("no.Such", 0));
        shadowOf(app).grantPermissions(ACCESS_NETWORK_STATE);
        assertTrue(c.hasPermission(ACCESS_NETWORK_STATE));
        assertFalse(c.hasPermission(READ_PHONE_STATE));
        // With no network operator set up by the test, the operator lookup gives null.
        assertNull(NetworkUtil.INSTANCE.getNetworkOperator2());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Only a connected active network reports its type; the disconnected WiFi network below
        // gives null and is not counted as WiFi.
        assertEquals(Integer.valueOf(ConnectivityManager.TYPE_WIFI), NetworkUtil.INSTANCE.getNetworkType());
        assertTrue(NetworkUtil.INSTANCE.isWifiConnected());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertNull(NetworkUtil.INSTANCE.getNetworkType());
        assertFalse(NetworkUtil.INSTANCE.isWifiConnected());
    }

    @Test
    public void prefStoreNullRemoves() {
        PrefStore s = PrefStore.INSTANCE;
        s.putString("t", "v");
        // Storing null removes the key, so the read falls back to the default "d" and does not
        // return the old "v".
        s.putString("t", null);
        assertEquals("d", s.getString("t", "d"));
    }

    @Test
    public void threadUtilRunsInlineOrHandsOver() throws Exception {
        List<Thread> ran = new CopyOnWriteArrayList<>();
        ThreadUtil t = ThreadUtil.INSTANCE;
        // Called on the main thread, the task runs inline, so ran already holds the current thread
        // when the call returns.
        t.runOnMainThread(() -> { ran.add(Thread.currentThread()); return Unit.INSTANCE; });
        assertEquals(List.of(Thread.currentThread()), ran);
        Thread worker = new Thread(() -> {
            // From the worker, the main-thread task is only posted, while the background task runs
            // inline on the worker, so after join the list is [main, worker].
            t.runOnMainThread(() -> { ran.add(Thread.currentThread()); return Unit.INSTANCE; });
            t.runOnBackground(() -> { ran.add(Thread.currentThread()); return Unit.INSTANCE; });
        });
        worker.start();
        worker.join();
        assertEquals(List.of(Thread.currentThread(), worker), ran);
        // Idling the looper runs the posted task, which becomes the third entry on the main
        // thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Thread.currentThread(), ran.get(2));
        // From the main thread, background work goes to another thread; the loop polls every 10 ms
        // for up to 5 s until it has run.
        t.runOnBackground(() -> { ran.add(Thread.currentThread()); return Unit.INSTANCE; });
        long end = System.currentTimeMillis() + 5000;
        while (ran.size() < 4 && System.currentTimeMillis() < end) TimeUnit.MILLISECONDS.sleep(10);
        assertEquals(4, ran.size());
        assertNotSame(Thread.currentThread(), ran.get(3));
    }
}
