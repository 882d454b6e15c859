/*
 * Drives device registration against a local PushServer. Each case passes a push token through
 * PushIntentService, then calls setDevice on BelnoVexManager and records each callback outcome as
 * text. The cases check that a first token registers and stores the server's idx and the token
 * locally, and that repeating the same token gives error 504 with only a connect. They also check
 * that a changed app version is resent, that a new token updates the existing device, that lost or
 * inactive devices register again, and how a busy server is retried.
 */
package com.belnovex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;

import com.belnovex.android.server.PushServer;
import com.jalberex.common.push.PushIntentService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class DeviceRegistrationTest {
    private PushServer server;
    private Context app;
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new PushServer().start(0);
        // The static serverUrl points the push library at this test's server for every following
        // request.
        FPConstantsAPI.serverUrl = server.url();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        testing.Wait.pushRequestsDone();
        server.stop();
    }

    /**
     * The token is handed to PushIntentService before setDevice runs. Earlier outcomes are cleared
     * so results holds only this registration. answers is 2 where an error callback is expected
     * before the final success.
     */
    private void register(String token, int answers) {
        Robolectric.buildService(PushIntentService.class, new Intent().putExtra("token", token)).create().startCommand(0, 1);
        results.clear();
        BelnoVexManager.getInstance(app).setDevice(new NetworkUtility.ObjectListener() {
            @Override
            public void onComplete(String code, String message, JSONObject response) {
                results.add("ok " + code);
            }

            @Override
            public void onError(String code, String message) {
                results.add("error " + code);
            }
        });
        Wait.until(() -> results.size() >= answers);
    }

    /**
     * Reads calls under the server's monitor, the same lock the tests take before clearing
     * devices, and counts how often one call name arrived.
     */
    private int count(String call) {
        synchronized (server) {
            return Collections.frequency(server.calls, call);
        }
    }

    @Test
    public void newUnchangedAndChangedRegistrations() {
        register("t1", 1);
        assertEquals(List.of("ok 200"), results);
        PushServer.Device device = server.device("t1");
        assertEquals("8.1.6", device.versions.get("appver"));
        assertEquals(device.idx, FPUtility.getInstance(app).getIdx());
        assertEquals("t1", FPUtility.getInstance(app).getToken());
        Wait.until(() -> server.installs == 1);

        // The same token again is answered with error 504. No second setDevice is sent, and the
        // server only records one connect for the device.
        register("t1", 1);
        assertEquals(List.of("error 504"), results);
        Wait.until(() -> device.connects == 1);
        assertEquals(1, count("setDevice"));

        // Putting 8.0.0 both in preferences and on the server makes the next registration resend
        // the version. Both end at 8.1.6, and a getDeviceTag call follows.
        FPPreferences.put("8.0.0", FPPrefConstants.getInstance().getAppVersionName());
        device.versions.put("appver", "8.0.0");
        register("t1", 1);
        assertEquals(List.of("ok 200"), results);
        assertEquals("8.1.6", device.versions.get("appver"));
        assertEquals("8.1.6", FPPreferences.getString(FPPrefConstants.getInstance().getAppVersionName()));
        Wait.until(() -> count("getDeviceTag") == 1);

        // A new token is written onto the existing device instead of adding a second one.
        register("t2", 1);
        assertEquals(List.of("ok 200"), results);
        assertEquals("t2", device.token);
        assertEquals(1, server.devices.size());
        assertEquals("t2", FPUtility.getInstance(app).getToken());
    }

    @Test
    public void lostOrInactiveDevicesRegisterAgain() {
        register("t1", 1);
        // Emptying devices stands for a registration the server has lost. The next token then
        // causes a second setDevice and stores the new device's idx.
        synchronized (server) {
            server.devices.clear();
        }
        register("t2", 1);
        assertEquals(List.of("ok 200"), results);
        assertNotNull(server.device("t2"));
        assertEquals(2, count("setDevice"));
        assertEquals(server.device("t2").idx, FPUtility.getInstance(app).getIdx());

        // An inactive device first yields error 503 and then a new registration. That is why two
        // answers are awaited and two devices exist afterwards.
        server.device("t2").active = false;
        register("t3", 2);
        assertEquals(List.of("error 503", "ok 200"), results);
        assertEquals(2, server.devices.size());
        assertEquals(server.device("t3").idx, FPUtility.getInstance(app).getIdx());
    }

    @Test
    public void busyServerIsRetriedTwice() {
        register("t1", 1);
        // With busy at 2 the first two chgDeviceToken calls fail and the third succeeds, so 3
        // calls are counted.
        server.busy = 2;
        register("t2", 1);
        assertEquals(List.of("ok 200"), results);
        assertEquals(3, count("chgDeviceToken"));
        assertEquals("t2", server.devices.get(0).token);

        // With busy at 3 all three attempts fail. The count rises from 3 to 6, error 5301 is
        // reported, and the stored token stays t2.
        server.busy = 3;
        register("t3", 1);
        assertEquals(List.of("error 5301"), results);
        assertEquals(6, count("chgDeviceToken"));
        assertEquals("t2", FPUtility.getInstance(app).getToken());
    }
}
