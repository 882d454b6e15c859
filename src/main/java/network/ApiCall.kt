/*
 * Wraps a Retrofit call together with the callback that receives its outcome. The Builder picks a
 * base URL, either from session prefs for an activity or from a system property, and builds an
 * OkHttp client and the ApiService from it. It also holds header and query maps for callers to
 * fill. ApiCall copies service, callback and call from the builder, and enqueue forwards the
 * result to the callback.
 */
package network

import android.app.Activity
import android.content.Context
import android.os.Build

import okhttp3.logging.HttpLoggingInterceptor

import info.AppInfo
import app.push.AppVersionCallback
import app.services.SessionPrefs

import com.fasterxml.jackson.databind.ObjectMapper

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

import network.body.RetrofitAdapterFactory

import okhttp3.OkHttpClient

import java.util.HashMap

class ApiCall(builder: Builder) {
    var callback: ApiCallback? = null
    var call: Call<*>? = null
    val service: ApiService?

    init {
        this.service = builder.service
        this.callback = builder.callback
        this.call = builder.call
    }

    fun enqueue() {
        if (this.call != null) {
            (this.call as Call<Any?>).enqueue(object : Callback<Any?> {
                override fun onFailure(call: Call<Any?>, e: Throwable) {
                    // The callback is read when the result is delivered, so replacing or clearing
                    // it before a reply arrives changes who is notified.
                    if (this@ApiCall.callback != null) {
                        this@ApiCall.callback!!.onFailure(e)
                    }
                }

                // Retrofit calls onResponse for any HTTP reply, so non-2xx responses also reach
                // onSuccess; only transport or conversion errors reach onFailure.
                override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
                    if (this@ApiCall.callback != null) {
                        this@ApiCall.callback!!.onSuccess(response)
                    }
                }
            })
        }
    }

    class Builder {
        var callback: ApiCallback? = null
        @JvmField var call: Call<*>? = null
        @JvmField var service: ApiService? = null

        @JvmField var queryParams: HashMap<String, Any>? = null
        @JvmField var headers: HashMap<String, Any>? = null

        constructor(activity: Activity, apiCallback: ApiCallback) {
            this.callback = apiCallback
            this.createService(SessionPrefs.getDomain(activity))

            this.headers = HashMap()
            this.queryParams = HashMap()
        }

        constructor(apiCallback: AppVersionCallback) {
            this.callback = apiCallback
            // The system property, when set, overrides the default base URL.
            this.createService(System.getProperty("api.baseUrl", "https://api.service.example"))

            this.headers = HashMap()
            this.queryParams = HashMap()
        }

        /**
         * An exception while reading any value is swallowed, leaving the headers set before it in
         * place; uuid is set first.
         */
        fun addCommonHeaders(context: Context) {
            val param = headers
            try {
                param!!["uuid"] = SessionPrefs.getUuid(context)
                param["version"] = AppInfo.getVersion(context)
                param["os"] = "A"
                param["deviceModel"] = Build.MODEL
                param["osVersion"] = Build.VERSION.RELEASE
                param["authToken"] = SessionPrefs.getAuthToken(context)
            } catch (e: Exception) {
            }

        }

        /**
         * Null values are skipped, so no key maps to null; a repeated key overwrites its earlier
         * value.
         */
        fun addParam(o: Any?, key: String) {
            if (o != null) {
                queryParams!![key] = o
            }
        }

        fun createService(url: String?) {
            if (url == null) {
                throw NullPointerException("baseUrl == null")
            }

            val interceptor = HttpLoggingInterceptor()
            interceptor.level = HttpLoggingInterceptor.Level.BODY

            // Request/response bodies are logged only when the debug flag is set.
            val clientBuilder = OkHttpClient.Builder()
            val debug = AppInfo.isDebug()
            // isDebug is checked for null before the cast, so a missing flag counts as not debug.
            if (debug != null && debug as Boolean) {
                clientBuilder.addInterceptor(interceptor)
            }
            val client = clientBuilder.build()

            val retrofit = Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(RetrofitAdapterFactory(ObjectMapper()))
                .client(client)
                // As on a device, results are delivered on the main thread.
                .callbackExecutor { android.os.Handler(android.os.Looper.getMainLooper()).post(it) }
                .build()

            // Each call replaces service, and ApiCall takes whichever service is set when it is
            // constructed.
            this.service = retrofit.create(ApiService::class.java)
        }
    }
}
