/*
 * Dialog button handler that confirms the pending JsResult, which releases page script blocked in
 * alert().
 */
package com.jalberex.widget.web;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsAlertClickListener implements DialogInterface.OnClickListener {

    public final JsResult result;

    public JsAlertClickListener(JsResult result) {
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        result.confirm();
    }
}
