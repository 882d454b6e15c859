/*
 * Upload listener for the web chrome client that only holds the main activity, which both
 * permission callbacks read.
 */
package listeners;

import com.jalberex.activity.MainActivity;
import com.jalberex.widget.web.WebChromeClientImpl;

public final class WebHostCallbacks implements WebChromeClientImpl.UploadListener {

    public final MainActivity activity;

    public WebHostCallbacks(MainActivity activity) {
        this.activity = activity;
    }
}
