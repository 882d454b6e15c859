/*
 * Deferred task that loads a stored deep-link URL into the main screen;
 * MainController.openDeepLink posts it with a delay, and the controller's host must be a
 * MainActivity.
 */
package app.push;

import com.jalberex.activity.MainActivity;

public final class DeepLinkRunnable implements Runnable {
    public final MainController controller;
    public final String deepLinkUrl;

    public DeepLinkRunnable(MainController controller, String url) {
        this.controller = controller;
        this.deepLinkUrl = url;
    }

    @Override
    public final void run() {
        ((MainActivity) this.controller.host).loadUrl(this.deepLinkUrl);
    }
}
