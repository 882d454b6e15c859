/*
 * A dialog button handler with no action, so tapping the button only dismisses the dialog.
 */
package com.jalberex.activity;

import android.content.DialogInterface;

public final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
