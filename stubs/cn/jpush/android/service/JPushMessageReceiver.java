/*
 * Stand-in for the JPush/JCore SDK (cn.jpush.android, cn.jiguang), which no registry here serves:
 * only what this app calls. Receives push events and calls the callback of each.
 * An event is a broadcast with action ACTION_RECEIVE_MESSAGE to this app's package whose extra
 * EXTRA_EVENT names it by the SDK's broadcast action, with the SDK's extras:
 *   cn.jpush.android.intent.REGISTRATION          REGISTRATION_ID                 -> onRegister
 *   cn.jpush.android.intent.CONNECTION            CONNECTION_CHANGE (boolean)     -> onConnected
 *   cn.jpush.android.intent.MESSAGE_RECEIVED      MSG_ID, TITLE, MESSAGE, CONTENT_TYPE, EXTRA -> onMessage
 *   cn.jpush.android.intent.NOTIFICATION_RECEIVED MSG_ID, NOTIFICATION_ID, NOTIFICATION_CONTENT_TITLE,
 *                                                 ALERT, EXTRA                    -> onNotifyMessageArrived
 *   cn.jpush.android.intent.NOTIFICATION_OPENED   (same extras)                   -> onNotifyMessageOpened
 * (extra keys are prefixed "cn.jpush.android."). The default callbacks hand the event on to the
 * app's own receivers as that SDK broadcast (category = package); a notification that arrives is
 * also shown, and tapping it sends NOTIFICATION_OPENED.
 */
package cn.jpush.android.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    /** The SDK broadcast action naming the event. */
    public static final String EXTRA_EVENT = "cn.jpush.android.EVENT";

    private static final String ACTION_REGISTRATION = "cn.jpush.android.intent.REGISTRATION";
    private static final String ACTION_CONNECTION = "cn.jpush.android.intent.CONNECTION";
    private static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    private static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    private static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    private static final String KEY_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    private static final String KEY_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";
    private static final String KEY_MSG_ID = "cn.jpush.android.MSG_ID";
    private static final String KEY_TITLE = "cn.jpush.android.TITLE";
    private static final String KEY_MESSAGE = "cn.jpush.android.MESSAGE";
    private static final String KEY_CONTENT_TYPE = "cn.jpush.android.CONTENT_TYPE";
    private static final String KEY_EXTRA = "cn.jpush.android.EXTRA";
    private static final String KEY_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    private static final String KEY_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    private static final String KEY_ALERT = "cn.jpush.android.ALERT";
    private static final String CHANNEL_ID = "jpush_default";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) return;
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        String event = extras.getString(EXTRA_EVENT, "");
        switch (event) {
            case ACTION_REGISTRATION:
                onRegister(context, extras.getString(KEY_REGISTRATION_ID));
                break;
            case ACTION_CONNECTION:
                onConnected(context, extras.getBoolean(KEY_CONNECTION_CHANGE, false));
                break;
            case ACTION_MESSAGE_RECEIVED:
                CustomMessage message = new CustomMessage();
                message.messageId = extras.getString(KEY_MSG_ID);
                message.title = extras.getString(KEY_TITLE);
                message.message = extras.getString(KEY_MESSAGE);
                message.contentType = extras.getString(KEY_CONTENT_TYPE);
                message.extra = extras.getString(KEY_EXTRA);
                onMessage(context, message);
                break;
            case ACTION_NOTIFICATION_RECEIVED:
                onNotifyMessageArrived(context, notification(extras));
                break;
            case ACTION_NOTIFICATION_OPENED:
                onNotifyMessageOpened(context, notification(extras));
                break;
            default:
                break;
        }
    }

    public void onRegister(Context context, String registrationId) {
        Bundle extras = new Bundle();
        extras.putString(KEY_REGISTRATION_ID, registrationId);
        forward(context, ACTION_REGISTRATION, extras);
    }

    public void onConnected(Context context, boolean connected) {
        Bundle extras = new Bundle();
        extras.putBoolean(KEY_CONNECTION_CHANGE, connected);
        forward(context, ACTION_CONNECTION, extras);
    }

    public void onMessage(Context context, CustomMessage customMessage) {
        Bundle extras = new Bundle();
        if (customMessage != null) {
            extras.putString(KEY_MSG_ID, customMessage.messageId);
            extras.putString(KEY_TITLE, customMessage.title);
            extras.putString(KEY_MESSAGE, customMessage.message);
            extras.putString(KEY_CONTENT_TYPE, customMessage.contentType);
            extras.putString(KEY_EXTRA, customMessage.extra);
        }
        forward(context, ACTION_MESSAGE_RECEIVED, extras);
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        if (context == null || message == null) return;
        show(context, message);
        forward(context, ACTION_NOTIFICATION_RECEIVED, extras(message));
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        if (context == null || message == null) return;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) manager.cancel(message.notificationId);
        forward(context, ACTION_NOTIFICATION_OPENED, extras(message));
    }

    private static NotificationMessage notification(Bundle extras) {
        NotificationMessage message = new NotificationMessage();
        message.msgId = extras.getString(KEY_MSG_ID);
        message.notificationId = extras.getInt(KEY_NOTIFICATION_ID);
        message.notificationTitle = extras.getString(KEY_NOTIFICATION_TITLE);
        message.notificationContent = extras.getString(KEY_ALERT);
        message.notificationExtras = extras.getString(KEY_EXTRA);
        return message;
    }

    private static Bundle extras(NotificationMessage message) {
        Bundle extras = new Bundle();
        extras.putString(KEY_MSG_ID, message.msgId);
        extras.putInt(KEY_NOTIFICATION_ID, message.notificationId);
        extras.putString(KEY_NOTIFICATION_TITLE, message.notificationTitle);
        extras.putString(KEY_ALERT, message.notificationContent);
        extras.putString(KEY_EXTRA, message.notificationExtras);
        return extras;
    }

    /** Sends the event to the app's receivers as the SDK's broadcast. */
    private static void forward(Context context, String action, Bundle extras) {
        if (context == null) return;
        Intent intent = new Intent(action)
                .setPackage(context.getPackageName())
                .addCategory(context.getPackageName())
                .putExtras(extras);
        context.sendBroadcast(intent);
    }

    /** Shows the notification; a tap on it sends NOTIFICATION_OPENED with the same extras. */
    private static void show(Context context, NotificationMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push",
                        NotificationManager.IMPORTANCE_DEFAULT));
            }
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent open = new Intent(ACTION_RECEIVE_MESSAGE)
                .setPackage(context.getPackageName())
                .putExtras(extras(message))
                .putExtra(EXTRA_EVENT, ACTION_NOTIFICATION_OPENED);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        PendingIntent tap = PendingIntent.getBroadcast(context, message.notificationId, open, flags);
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(message.notificationTitle)
                .setContentText(message.notificationContent)
                .setContentIntent(tap)
                .setAutoCancel(true);
        manager.notify(message.notificationId, builder.build());
    }
}
