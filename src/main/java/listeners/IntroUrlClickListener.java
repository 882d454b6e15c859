/*
 * Click handler that keeps the URL given at construction and passes it to the intro screen's
 * controller to open on each click.
 */
package listeners;

import android.view.View;

import com.jalberex.activity.IntroActivity;

public final class IntroUrlClickListener implements View.OnClickListener{

    public final IntroActivity activity;
    public final String url;

    public IntroUrlClickListener(IntroActivity activity, String url){
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onClick(View v){
        activity.controller.openUrl(url);
    }
}
