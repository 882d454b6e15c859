/*
 * Click handler that turns push reception off through the BelnoVex manager, using the controller's
 * host as context. It passes a PushEnableCallback built with false, true and wrapped in a
 * CallbackListener. The controller learns the outcome through that callback.
 */
package listeners;

import android.view.View;

import app.push.MainController;
import app.push.PushEnableCallback;
import app.push2.CallbackListener;

import com.jalberex.activity.MainActivity;
import com.belnovex.android.BelnoVexManager;

public final class PushDisableClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public PushDisableClickListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v){
        MainController controller = activity.controller;
        // If the controller's host is not a BaseActivity, this cast throws ClassCastException.
        BaseActivity host = (BaseActivity) controller.host;
        PushEnableCallback pushEnableCallback = new PushEnableCallback(controller, false, true);
        BelnoVexManager.getInstance(host).setPushAlive(false, new CallbackListener(pushEnableCallback));

    }
}
