/*
 * Turns an incoming push message bundle into a system notification that opens IntentActivity when
 * tapped, and saves each refreshed push token in preferences. onMessage logs every bundle entry
 * and reads the optional "data.*" fields, URL-decoding most of them. It then reads the message id,
 * label and push mode through BelnoVexManager and packs the link and those values into an Intent.
 * Finally it hands a one-shot PendingIntent and the raw bundle to FingerNotification for display.
 * Any exception on that path is caught and only logged, so a malformed message produces no
 * notification rather than a crash.
 */
package com.jalberex.common.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import logging.Logger;

import com.jalberex.R;
import com.jalberex.activity.IntentActivity;
import com.belnovex.android.FingerNotification;
import com.belnovex.android.BelnoVexFcmListener;
import com.belnovex.android.BelnoVexManager;

import java.net.URLDecoder;

import prefs.PreferenceStore;

public class PushIntentService extends BelnoVexFcmListener {

    @Override
    public final void onMessage(Context context, Bundle bundle) {
        // String.valueOf lets null values print as "null" instead of throwing during the log loop.
        for (final String key : bundle.keySet()) {
            Logger.info("PushIntentService", "onMessage ::: key:"+key+", value:"+String.valueOf(bundle.get(key)));
        }
        try {
            // Each field defaults to the empty string, so a missing key yields "" rather than
            // null; only the title is kept without URL-decoding.
            String loc = "";
            if (bundle.containsKey("data.loc")) {
                loc = bundle.getString("data.loc");
                // Decoding turns "+" into spaces and "%XX" escapes into characters. A bad escape
                // throws IllegalArgumentException, an unknown charset throws
                // UnsupportedEncodingException, and a null value throws NullPointerException. All
                // three end in the outer catch and drop the whole notification.
                loc = java.net.URLDecoder.decode(loc, "EUC-KR");
            }
            String title = "";//제목
            if (bundle.containsKey("data.title"))
                title = bundle.getString("data.title");
            String message = "";//내용
            if (bundle.containsKey("data.message")) {
                message = bundle.getString("data.message");
                message = java.net.URLDecoder.decode(message, "UTF-8");
            }
            String weblink = "";//푸시이동링크
            if (bundle.containsKey("data.weblink")) {
                weblink = bundle.getString("data.weblink");
                weblink = java.net.URLDecoder.decode(weblink, "UTF-8");
            }
            String imagUrl = "";//썸네일이미지URL
            if (bundle.containsKey("data.imgUrl")) {
                imagUrl = bundle.getString("data.imgUrl");
                imagUrl = java.net.URLDecoder.decode(imagUrl, "UTF-8");
            }
            String badge = "";//뱃지번호
            if (bundle.containsKey("data.badge")) {
                badge = bundle.getString("data.badge");
                badge = java.net.URLDecoder.decode(badge, "UTF-8");
            }
            String img = "";//images
            if (bundle.containsKey("data.img")) {
                img = bundle.getString("data.img");
                img = java.net.URLDecoder.decode(img, "UTF-8");
            }

            //부가정보
            String msgseq = BelnoVexManager.getMessageId(bundle);
            String labelCode = BelnoVexManager.getMessageLabel(bundle);
            String pushMode = BelnoVexManager.getPushMode(bundle);

            if(message != null && ! message.isEmpty()){
                Logger.debug("onMessageReceived_message", message);
            }else if(title != null){
                title.isEmpty();
            }
            Logger.debug("onMessageReceived_imag_url", imagUrl);
            Logger.debug("onMessageReceived_image",img);

            // Truncating the millisecond clock to int gives each message its own request code,
            // which also serves as the notification id. A new message therefore gets its own
            // notification and PendingIntent instead of overwriting the previous one's extras; two
            // messages in the same millisecond would share both.
            int requestCode = (int)System.currentTimeMillis();
            int icon = R.mipmap.ic_launcher;

            Intent intent = new Intent(getApplicationContext(), IntentActivity.class);

            // IntentActivity reads these extras after a tap: a push flag, the decoded weblink, and
            // the id, label code and push mode from BelnoVexManager.
            intent.putExtra("push", true);
            intent.putExtra("pushURL",weblink);
            intent.putExtra("messageId",msgseq);
            intent.putExtra("labelCode",labelCode);
                intent.putExtra("pushMode",pushMode);

            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            FingerNotification noti = new FingerNotification(getApplicationContext());

            //PendingIntent - 클릭시 화면전환 할 액티비티를 지정합니다
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(),requestCode, intent, PendingIntent.FLAG_ONE_SHOT + PendingIntent.FLAG_IMMUTABLE);
            // The same requestCode that keys the one-shot, immutable PendingIntent above also
            // identifies the notification.
            noti.setNotificationIdentifier(requestCode);
            noti.setIcon(icon);
            noti.setLargeIcon(bitmap);
            noti.setColor(Color.rgb(0, 0, 0));
            noti.setColorized(true);
            // The channel is set up before showNotification; on Android 8.0 and later a
            // notification posted to a channel that does not exist is not shown.
            noti.createChannel("AudiCustomer", "AudiCustomer");
            // The original bundle is passed on, not the decoded strings, so the displayed text
            // depends on how FingerNotification reads the bundle.
            noti.showNotification(bundle, pendingIntent);

        } catch (Exception e) {
            // getMessage may be null here; the exception is not rethrown, so the push is silently
            // lost.
            Logger.debug("push_exp", e.getMessage());
        }
    }

    @Override
    public final void onNewToken(final String token) {
        // super runs first so the parent listener's own token handling still happens; the token is
        // then stored under "pushToken" in PreferenceStore.
        super.onNewToken(token);
        Context ctx = getApplicationContext();
        PreferenceStore.getInstance().putString(ctx, "pushToken", token);
        Log.d("onNewToken", token);

    }

}
