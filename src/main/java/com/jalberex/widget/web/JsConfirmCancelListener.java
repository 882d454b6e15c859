/*
 * Dialog button handler that cancels the pending JsResult, so confirm() returns false in the page.
 */
package com.jalberex.widget.web;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsConfirmCancelListener implements DialogInterface.OnClickListener {

    public final JsResult result;

    public JsConfirmCancelListener(JsResult result) {
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        result.cancel();
    }
}
