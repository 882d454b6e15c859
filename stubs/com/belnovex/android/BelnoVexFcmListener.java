// Stand-in for the BelnoVex push SDK's message service, with Firebase Cloud Messaging's delivery
// folded in: an Intent started on the service carries either a new token (extra "token") or a
// message's data (its extras, e.g. PushServer.payload), handed to onNewToken or onMessage.
package com.belnovex.android;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class BelnoVexFcmListener extends Service {
    /** Where the SDK keeps the token that BelnoVexManager.setDevice registers. */
    public static final String TOKEN_KEY = "fcm_token";

    public abstract void onMessage(Context context, Bundle data);

    public void onNewToken(String token) {
        FPPreferences.getInstance(getApplicationContext()).put(token, TOKEN_KEY);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("token")) {
            onNewToken(intent.getStringExtra("token"));
        } else if (intent != null && intent.getExtras() != null) {
            onMessage(this, intent.getExtras());
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
