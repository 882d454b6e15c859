/*
 * Click handler that turns push reception on. It shows the activity's confirm dialog first and
 * then asks the BelnoVex manager to set push alive. The result goes through a PushEnableCallback
 * built with true, false, so the dialog appears before the request and not after its result.
 */
package listeners;

import android.view.View;

import app.push.MainController;
import app.push.PushEnableCallback;
import app.push2.CallbackListener;

import com.jalberex.activity.MainActivity;
import com.belnovex.android.BelnoVexManager;

public final class PushEnableClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public PushEnableClickListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v){
        activity.showConfirmDialog();
        MainController controller = activity.controller;
        BaseActivity host = (BaseActivity) controller.host;
        PushEnableCallback pushEnableCallback = new PushEnableCallback(controller, true, false);
        BelnoVexManager.getInstance(host).setPushAlive(true, new CallbackListener(pushEnableCallback));
    }
}
