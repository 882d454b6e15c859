/*
 * A Runnable that, when run, logs one screen-view hit built from its parameter map.
 */
package app.tracking;

import java.util.Map;

import logging.Logger;

/** One analytics hit: the screen title (dt) and location (dl) are logged. */
public final class TrackingTask implements Runnable {
    public final Map<String, String> params;

    public TrackingTask(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public final void run() {
        // A missing dt or dl key shows up in the log as the text "null".
        Logger.track("screenView", params.get("dt") + " " + params.get("dl"));
    }
}
