/*
 * Dialog click listener that does nothing on click; the logout confirmation dialog uses it for its
 * cancel button.
 */
package com.jalberex.activity;

import android.content.DialogInterface;

public final class EmptyNegativeClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

    }
}
