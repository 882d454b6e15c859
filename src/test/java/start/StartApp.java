/*
 * Runs the app end to end in Robolectric against local servers, whose addresses reach the app
 * through the api.baseUrl property and FPConstantsAPI.serverUrl. Each screen is built from the
 * intent the previous one started, settled, printed, and where it waits for the user, pushed on.
 * settle pumps the main looper while server answers arrive, show prints a screen's visible texts,
 * open dialog and, in native graphics mode, a screenshot, and texts walks the view tree.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.belnovex.android.FPConstantsAPI;
import com.belnovex.android.server.PushServer;
import com.jalberex.R;
import com.jalberex.activity.IntroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import server.ApiServer;
import testing.ShadowRecordingWebView;

/**
 * The app's start command (README): starts the API and push server replacements on 127.0.0.1,
 * launches IntroActivity and follows each screen the app opens, printing its texts.
 * -Dstart.updateType=0|1|2 sets the version record's update type.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRecordingWebView.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Started with port 0; the address is read back through url() only after start.
        ApiServer.start(0);
        System.setProperty("api.baseUrl", ApiServer.url());
        // Integer.getInteger reads the system property and falls back to 0 when it is unset or not
        // a number.
        int updateType = Integer.getInteger("start.updateType", 0);
        ApiServer.setVersion("8.1.6", updateType, "업데이트", "새 버전이 있습니다", "https://play.google.com/store/apps/details?id=com.jalberex",
                ApiServer.url().substring(0, ApiServer.url().length() - 1));
        PushServer push = new PushServer().start(0);
        FPConstantsAPI.serverUrl = push.url();
        System.out.println("API replacement: " + ApiServer.url() + "  push replacement: " + push.url());

        Intent next = new Intent(Intent.ACTION_MAIN);
        Class<? extends Activity> type = IntroActivity.class;
        // At most six screens, and the walk ends earlier once a screen starts no activity.
        for (int screen = 0; screen < 6 && type != null; screen++) {
            // Built with the intent the previous screen started, so its extras arrive as the app
            // sent them.
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            // Settled before printing so server answers have reached the UI.
            settle();
            show(activity);
            // No video plays on the host, so the clip's completion is fired by hand; the guide
            // screen moves on only through its button.
            if (activity instanceof com.jalberex.activity.VideoIntroActivity) {
                VideoView video = activity.findViewById(R.id.intro_video);
                System.out.println("  (the intro clip ends)");
                shadowOf(video).getOnCompletionListener().onCompletion(null);
            } else if (activity instanceof com.jalberex.activity.AppGuideActivity) {
                System.out.println("  (next on the guide)");
                activity.findViewById(R.id.button).performClick();
            }
            // Settled again so an activity started by the answers or the click is recorded before
            // it is read.
            settle();
            next = shadowOf(activity).getNextStartedActivity();
            // A missing intent or one without a component ends the walk.
            type = next == null || next.getComponent() == null ? null : Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        }
        push.stop();
        ApiServer.stop();
    }

    /**
     * 100 rounds of a 10 ms sleep and an idle of the main looper, about one second, so work posted
     * from background threads gets run.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void show(Activity activity) throws Exception {
        System.out.println("== Screen: " + activity.getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        texts(root, "  ");
        // Only the most recent dialog is printed, and only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog:");
            texts(dialog.getWindow().getDecorView(), "    ");
        }
        // Screenshots come only in Robolectric's native graphics mode, where drawing yields real
        // pixels, and only once the root has a width from layout.
        if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode")) && root.getWidth() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
            // target/screens is created if missing; files are named after the activity, so a
            // screen shown twice overwrites its earlier image.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  screenshot: " + file);
        }
    }

    private static void texts(View view, String indent) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // The cast needs ShadowRecordingWebView active for WebView, which StartApp's @Config
        // supplies.
        if (view instanceof WebView) {
            System.out.println(indent + "web view: " + ((ShadowRecordingWebView) Shadow.extract(view)).urls);
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            // Children keep the parent's indent, so nesting does not show in the output.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
