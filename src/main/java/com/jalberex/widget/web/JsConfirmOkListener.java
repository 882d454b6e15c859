/*
 * Dialog button handler that confirms the pending JsResult, so confirm() returns true in the page.
 */
package com.jalberex.widget.web;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsConfirmOkListener implements DialogInterface.OnClickListener {

    public final JsResult result;

    public JsConfirmOkListener(JsResult result) {
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
