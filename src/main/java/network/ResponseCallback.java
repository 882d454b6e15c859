package network;

import http.ApiResponse;
import retrofit2.Response;

/** An ApiCallback that gets the response body wrapped in an ApiResponse. */
public interface ResponseCallback extends ApiCallback {
    void onVersionResponse(ApiResponse apiResponse);

    @Override
    default void onSuccess(Response response) {
        onVersionResponse(new ApiResponse(response.body()));
    }
}
