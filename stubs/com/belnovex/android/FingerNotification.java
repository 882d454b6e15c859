// Stand-in for the BelnoVex push SDK's notification builder: posts a message's title and (URL
// encoded) text from its data bundle on the created channel, opening the given PendingIntent.
package com.belnovex.android;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class FingerNotification {
    public final Context context;
    public int identifier;
    public int icon;
    public Bitmap largeIcon;
    public int color;
    public boolean colorized;
    public String channelId;

    public FingerNotification(Context context) {
        this.context = context;
    }

    public void setNotificationIdentifier(int identifier) {
        this.identifier = identifier;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setLargeIcon(Bitmap largeIcon) {
        this.largeIcon = largeIcon;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setColorized(boolean colorized) {
        this.colorized = colorized;
    }

    private NotificationManager manager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void createChannel(String id, String name) {
        this.channelId = id;
        manager().createNotificationChannel(new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH));
    }

    public void showNotification(Bundle data, PendingIntent intent) {
        String message = URLDecoder.decode(data.getString("data.message", ""), StandardCharsets.UTF_8);
        Notification notification = new Notification.Builder(context, channelId)
                .setSmallIcon(icon)
                .setLargeIcon(largeIcon)
                .setColor(color)
                .setColorized(colorized)
                .setContentTitle(data.getString("data.title", ""))
                .setContentText(message)
                .setContentIntent(intent)
                .setAutoCancel(true)
                .build();
        manager().notify(identifier, notification);
    }
}
