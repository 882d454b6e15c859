/*
 * Robolectric shadow for WebView, made active through @Config, that appends each postUrl and
 * loadUrl target to the public urls list for a test to read. loadUrl still hands on to
 * ShadowWebView's own handling, while postUrl only records. The nested FileChooserResult shadows
 * FileChooserParams.parseResult for the host.
 */
package testing;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/** ShadowWebView that also keeps every posted and loaded URL, in order ("POST " before posted ones). */
@Implements(WebView.class)
public class ShadowRecordingWebView extends ShadowWebView {
    public final List<String> urls = new ArrayList<>();

    @Implementation
    protected void postUrl(String url, byte[] postData) {
        // Does not call the parent, so nothing but this list sees a posted URL.
        urls.add("POST " + url);
    }

    @Implementation
    @Override
    protected void loadUrl(String url) {
        urls.add(url);
        super.loadUrl(url);
    }

    /** The platform parses a file chooser's result in the WebView provider, which the host lacks: one picked Uri, or null. */
    @Implements(WebChromeClient.FileChooserParams.class)
    public static class FileChooserResult {
        @Implementation
        protected static Uri[] parseResult(int resultCode, Intent data) {
            // RESULT_OK with an intent whose getData() is a Uri gives a one-element array; any
            // other code, a null intent or a null Uri gives null.
            return resultCode == Activity.RESULT_OK && data != null && data.getData() != null ? new Uri[] {data.getData()} : null;
        }
    }
}
