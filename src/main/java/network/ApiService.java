/*
 * Retrofit interface for three POST endpoints, resolved against the client's base URL; callers
 * pass fresh header and query maps for each call, and Retrofit builds the request from the
 * annotations.
 */
package network;

import com.jalberex.network.response.AppVersionResponse;
import com.jalberex.network.response.BaseResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/** The app's API: each call sends the common headers and its parameters as the query. */
public interface ApiService {
    @POST("request")
    Call<AppVersionResponse> request(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

    @POST("checkVersion")
    Call<AppVersionResponse> checkVersion(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

    /**
     * This endpoint returns only the common BaseResponse.
     */
    @POST("updatePushState")
    Call<BaseResponse> updatePushState(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);
}
