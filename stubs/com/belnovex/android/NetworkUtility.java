// Stand-in for the BelnoVex push SDK's network layer: one request per instance, its params posted
// as JSON to the push server on a background thread, the JSON answer ("code", "message", ...)
// handed to the listener on the main thread. Device calls complete on 200, 201 and 504 (with the
// answer's "idx"), object calls on 200; any other code, or no answer, goes to onError.
package com.belnovex.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class NetworkUtility {
    public static final String FAIL_MESSAGE = "네트워크가 연결되어 있지 않습니다.";

    public interface ObjectListener {
        void onComplete(String code, String message, JSONObject response);

        void onError(String code, String message);
    }

    public interface NetworkDeviceListener {
        void onComplete(String code, String message, String resultIdx);

        void onError(String code, String message);
    }

    public final NetworkInfo networkState;
    public boolean isNowAsync = false;
    /** Requests sent and not yet delivered, so a run can wait for the SDK to go quiet. */
    public static final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();
    public HashMap<Object, Object> params = new HashMap<>();
    public NetworkDeviceListener deviceListener;
    public ObjectListener objectListener;

    public NetworkUtility(Context context) {
        this.networkState = new NetworkInfo(context);
    }

    public void networkDevice(NetworkDeviceListener listener) {
        this.deviceListener = listener;
    }

    public void networkObject(ObjectListener listener) {
        this.objectListener = listener;
    }

    public static void networkFailMessage(NetworkDeviceListener listener) {
        listener.onError("-1", FAIL_MESSAGE);
    }

    public class RequestTask {
        public void execute(final String url) {
            isNowAsync = true;
            inFlight.incrementAndGet();
            final byte[] body = new JSONObject(params).toString().getBytes(StandardCharsets.UTF_8);
            new Thread(() -> {
                JSONObject answer = null;
                String failure = FAIL_MESSAGE;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body);
                    }
                    answer = new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
                } catch (Exception e) {
                    failure = String.valueOf(e);
                }
                final JSONObject result = answer;
                final String error = failure;
                new Handler(Looper.getMainLooper()).post(() -> {
                    deliver(result, error);
                    inFlight.decrementAndGet();
                });
            }).start();
        }
    }

    private void deliver(JSONObject answer, String error) {
        isNowAsync = false;
        String code = answer == null ? "-1" : answer.optString("code");
        String message = answer == null ? error : answer.optString("message");
        if (deviceListener != null) {
            if ("200".equals(code) || "201".equals(code) || "504".equals(code)) {
                deviceListener.onComplete(code, message, answer.optString("idx"));
            } else {
                deviceListener.onError(code, message);
            }
        }
        if (objectListener != null) {
            if ("200".equals(code)) {
                objectListener.onComplete(code, message, answer);
            } else {
                objectListener.onError(code, message);
            }
        }
    }

    public class setDeviceClass extends RequestTask {
    }

    public class chgDeviceTokenClass extends RequestTask {
    }

    public class beConnectedClass extends RequestTask {
    }

    public class setInstallAppClass extends RequestTask {
    }
}
