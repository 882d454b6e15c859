/*
 * Drives the permission flow under Robolectric: building MainActivity starts a PermissionActivity
 * for location, and PermissionRequest.request() starts one for a builder's permissions. Each test
 * turns the started intent into a real PermissionActivity through permissionScreen, then plays the
 * platform's answers into onRequestPermissionsResult and checks the dialog, the requested arrays
 * and the callback results. The tests share PermissionResultHub's callbacks and the static
 * JsCallBuilder.handler, which tearDown resets.
 */
package permission;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static android.Manifest.permission.READ_PHONE_STATE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.jalberex.activity.MainActivity;
import com.jalbetro.framework.permission.PermissionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import prefs.PreferenceStore;
import script.JsCallBuilder;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequestTest {
    private static final String[] MEDIA = {CAMERA, READ_PHONE_STATE, READ_MEDIA_IMAGES};
    private MainActivity main;
    private Intent locationRequest;

    @Before
    public void setUp() {
        // Written before MainActivity is built, so its startup already finds this domain in the
        // preferences.
        PreferenceStore.getInstance().putString(RuntimeEnvironment.getApplication(), "domain", "http://127.0.0.1:1");
        // With the platform wanting a rationale for fine location, whether a dialog appears then
        // depends only on the request carrying a message.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION, true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Building MainActivity is expected to start the location PermissionActivity, and its
        // intent is kept for the first test.
        locationRequest = shadowOf(main).getNextStartedActivity();
    }

    @After
    public void tearDown() {
        // Waiting on in-flight push requests keeps their answers out of the next test; the hub's
        // callbacks and the static handler would otherwise carry over between tests.
        testing.Wait.pushRequestsDone();
        PermissionResultHub.getInstance().callbacks.clear();
        JsCallBuilder.handler = null;
    }

    private PermissionActivity permissionScreen(Intent intent) {
        // Fails early when the started intent is not for PermissionActivity, then builds that
        // screen with the same intent so it reads the same extras.
        assertEquals(PermissionActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
    }

    @Test
    public void mainScreenAsksForLocationDirectlyWithoutMessage() {
        PermissionActivity location = permissionScreen(locationRequest);

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        ShadowActivity.PermissionsRequest asked = shadowOf(location).getLastRequestedPermission();
        // Without a message no dialog comes first: both location permissions are asked at once,
        // under request code 1.
        assertArrayEquals(new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION}, asked.requestedPermissions);
        assertEquals(1, asked.requestCode);
        // Both answers are -1 (denied); the screen must then finish and leave no callback behind
        // in the hub.
        location.onRequestPermissionsResult(1, asked.requestedPermissions, new int[]{-1, -1});
        assertTrue(location.isFinishing());
        assertTrue(PermissionResultHub.getInstance().callbacks.isEmpty());
        // A PermissionActivity started with an empty intent finishes at once.
        assertTrue(Robolectric.buildActivity(PermissionActivity.class, new Intent()).setup().get().isFinishing());
    }

    @Test
    public void rationaleComesFirstOnlyWithMessageAndWhenPlatformWantsOne() {
        // Emptied again so only this test's callback can receive results.
        PermissionResultHub.getInstance().callbacks.clear();
        List<String> results = new ArrayList<>();
        PermissionRequest.Builder builder = new PermissionRequest.Builder(main);
        builder.add(ACCESS_FINE_LOCATION);
        builder.add(CAMERA);
        builder.message = "위치 권한이 필요합니다";
        builder.callback = new PermissionCallback() {
            public void onPermissionsGranted(ArrayList<String> permissions) {
                results.add("granted " + permissions);
            }

            public void onPermissionsDenied(ArrayList<String> permissions) {
                results.add("denied " + permissions);
            }
        };
        new PermissionRequest(builder).request();
        PermissionActivity screen = permissionScreen(shadowOf(main).getNextStartedActivity());

        // Nothing is requested while the rationale is still open.
        assertNull(shadowOf(screen).getLastRequestedPermission());
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(builder.message, shadowOf(rationale).getMessage().toString());
        // The request after the positive button only shows up once the main looper is idled, so it
        // runs as a posted step.
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String[] both = {ACCESS_FINE_LOCATION, CAMERA};
        assertArrayEquals(both, shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        // Two answers for the same request, {0, -1} and then {0, 0}; results holds only the first,
        // which lists just the denied CAMERA, so a second answer reaches no callback.
        screen.onRequestPermissionsResult(1, both, new int[]{0, -1});
        screen.onRequestPermissionsResult(1, both, new int[]{0, 0});
        assertEquals(Arrays.asList("denied [" + CAMERA + "]"), results);

        // The builder is reused with its message, but only fine location had a rationale wanted,
        // so CAMERA alone is asked directly: the latest dialog is still the earlier rationale.
        builder.permissions.remove(ACCESS_FINE_LOCATION);
        new PermissionRequest(builder).request();
        PermissionActivity direct = permissionScreen(shadowOf(main).getNextStartedActivity());
        assertEquals(rationale, ShadowAlertDialog.getLatestAlertDialog());
        assertArrayEquals(new String[]{CAMERA}, shadowOf(direct).getLastRequestedPermission().requestedPermissions);
        direct.onRequestPermissionsResult(1, new String[]{CAMERA}, new int[]{0});
        // Index 1, since index 0 holds the earlier denial.
        assertEquals("granted [" + CAMERA + "]", results.get(1));
    }
}
