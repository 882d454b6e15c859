/*
 * Callback for identity registration whose success and failure results are both ignored.
 */
package app.push;

import app.push2.PushConstants;

public final class IdentityCallback implements PushConstants.PushCallback {
    @Override
    public final void onDone() {
    }

    @Override
    public final void onFailure(String code) {
    }
}
