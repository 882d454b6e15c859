/*
 * Click handler that moves the intro screen on to the video intro through the activity's
 * controller, whatever view was clicked.
 */
package listeners;

import android.view.View;

import com.jalberex.activity.IntroActivity;

public final class IntroStartClickListener implements View.OnClickListener{

    public final IntroActivity activity;

    public IntroStartClickListener(IntroActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v){
        activity.controller.moveToVideoIntro();
    }
}
