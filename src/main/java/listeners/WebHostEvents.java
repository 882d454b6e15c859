/*
 * GPS listener for the web chrome client that only stores the main activity and declares no
 * methods.
 */
package listeners;

import com.jalberex.activity.MainActivity;
import com.jalberex.widget.web.WebChromeClientImpl;

public final class WebHostEvents implements WebChromeClientImpl.GpsListener {

    public final MainActivity activity;

    public WebHostEvents(MainActivity activity) {
        this.activity = activity;
    }

}
