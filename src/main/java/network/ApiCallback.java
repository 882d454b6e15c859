/*
 * Receives the outcome of one API call: a response that arrived, or a throwable.
 */
package network;

import retrofit2.Response;

public interface ApiCallback {
    void onSuccess(Response response);

    void onFailure(Throwable throwable);
}
