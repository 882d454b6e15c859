/*
 * Runnable that records the splash screen view. It registers the name under key 4 in
 * Tracker.screenNames, then starts a TrackingTask on a new thread with the title and location
 * parameters.
 */
package listeners;

import com.jalberex.activity.IntroActivity;

import app.tracking.Tracker;
import app.tracking.TrackingTask;

import java.util.HashMap;

public final class SplashTrackingTask implements Runnable{
    public final IntroActivity activity;

    public SplashTrackingTask(IntroActivity activity){
        this.activity = activity;
    }

    @Override
    public final void run() {
        HashMap<String, String> params = new HashMap<>();
        params.put("dt", "Splash");
        params.put("dl", "https://host.example/Splash");
        // 스플래시 화면 이름 등록
        Tracker.screenNames.put(String.valueOf(4), "Splash");
        // Both values are put just above, so this check always passes.
        if(params.get("dt") != null && params.get("dl") != null){
            new Thread(new TrackingTask(params)).start();
        }
    }
}
