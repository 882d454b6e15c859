/*
 * Shows a loading indicator that cannot be cancelled. Its frame animation starts as soon as the
 * dialog is created.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import com.jalberex.R;

public final class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
    }

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.custom_progress_dialog_layout);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        ImageView imageView = findViewById(R.id.loading_image);
        // The cast requires the loading_image background to be an AnimationDrawable. Any other
        // drawable throws ClassCastException during creation.
        AnimationDrawable drawable = (AnimationDrawable) imageView.getBackground();
        drawable.start();
    }

    public final void show() {
        // The flag is set before super.show() so that it is already in place when the window is
        // added.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        super.show();
    }
}
