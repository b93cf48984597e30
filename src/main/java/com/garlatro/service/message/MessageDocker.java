/*
 * Posts one status bar notification per incoming message, using the app context from TAppManager.
 * On Android 8.0 (API 26) and later it registers its channel before building. The notification id
 * comes from the session id, so a newer message from the same session replaces the older one on
 * screen.
 */
package com.garlatro.service.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.syvero.tutils.TAppManager;

/**
 * 新消息的通知栏提醒
 */
public class MessageDocker {

    /**
     * Used both to register the channel and to build notifications; a different value would create
     * a separate channel.
     */
    private static final String CHANNEL_ID = "garlatro_message";

    private static final MessageDocker INSTANCE = new MessageDocker();

    public static MessageDocker getInstance() {
        return INSTANCE;
    }

    public void notifyNotification(CTNMessage message) {
        Context context = TAppManager.getContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns without doing anything if the system gives no manager or the message is null.
        if (manager == null || message == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Called for every notification; for an id that already exists, Android keeps the
            // channel and the user's settings for it.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // The sender address is the title and the body's pushInfo is the text; auto-cancel removes
        // the notification once it is tapped.
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(message.getFrom())
                .setContentText(message.getMsgBody().getPushInfo())
                .setAutoCancel(true);
        // The session id must be non-null; equal session ids give equal ids, so the newer
        // notification replaces the older one.
        manager.notify(message.getSessionId().hashCode(), builder.build());
    }
}
