// The ApiCallback of MainController.sendAgreement: logs the server's answer to a push agreement.
package app.push;

import com.jalberex.network.response.BaseResponse;

import logging.Logger;
import network.ApiCallback;
import retrofit2.Response;

/**
 * Holds no state and only logs, so either outcome leaves the caller's data as it was.
 */
public final class PushAgreementCallback implements ApiCallback {
    @Override
    public void onSuccess(Response response) {
        // The cast assumes the call was declared with a BaseResponse body, and a null body is
        // logged as "no body" instead of being read.
        BaseResponse body = (BaseResponse) response.body();
        Logger.d("pushAgreeSend", body == null ? "no body" : body.getStatusCode() + " " + body.getMessage());
    }

    @Override
    public void onFailure(Throwable throwable) {
        // Only the throwable's message is logged, and that message is null for throwables built
        // without one.
        Logger.d("pushAgreeSend_fail", throwable.getMessage());
    }
}
