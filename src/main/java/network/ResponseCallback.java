/*
 * Turns onSuccess into a status check: a response outside 2xx goes to onFailure as an
 * HttpException, and only a successful body is wrapped and passed to onVersionResponse.
 */
package network;

import http.ApiResponse;
import retrofit2.HttpException;
import retrofit2.Response;

/** An ApiCallback that gets a successful response's body wrapped in an ApiResponse; others fail. */
public interface ResponseCallback extends ApiCallback {
    void onVersionResponse(ApiResponse apiResponse);

    @Override
    default void onSuccess(Response response) {
        if (!response.isSuccessful()) {
            onFailure(new HttpException(response));
            return;
        }
        onVersionResponse(new ApiResponse(response.body()));
    }
}
