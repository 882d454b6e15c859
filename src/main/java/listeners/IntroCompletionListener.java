/*
 * Opens the next screen when the intro video finishes and closes the intro, choosing the screen by
 * the intro activity's guideShown flag and forwarding the intro intent's extras.
 */
package listeners;

import android.content.Intent;
import android.media.MediaPlayer;

import com.jalberex.activity.AppGuideActivity;
import com.jalberex.activity.MainActivity;
import com.jalberex.activity.VideoIntroActivity;

public final class IntroCompletionListener implements MediaPlayer.OnCompletionListener {

    public final VideoIntroActivity activity;

    public IntroCompletionListener(VideoIntroActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer){
        // The guide is shown until it has been seen once, then the main screen opens directly.
        Intent intent = new Intent(activity, activity.guideShown ? MainActivity.class : AppGuideActivity.class);
        // The push extras the intro was started with go on to the next screen.
        intent.putExtras(activity.getIntent());
        activity.startActivity(intent);
        // Finishing after the start takes the intro off the back stack, so Back from the next
        // screen does not return to the video.
        activity.finish();
    }
}
