/*
 * Handles incoming Firebase data messages. onMessageReceived takes two keys from each message's
 * data map. The URL-encoded "message" value is decoded and shown as a notification that opens
 * MainActivity. The "push_id" value is then posted back to the server as a receipt. Notification
 * IDs come from a counter held by the service instance, so each notification gets a new ID instead
 * of replacing the previous one.
 */
package com.elmera.wingsmom;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

    private static final String TAG = "FirebaseMsgService";
    /**
     * incrementAndGet makes the first notification ID 1, the next 2 and so on, for as long as this
     * service instance lives.
     */
    private AtomicInteger msgId = new AtomicInteger();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "receive message: " + remoteMessage.getData().get("message"));
        Log.d(TAG, "receive push_id: " + remoteMessage.getData().get("push_id"));
        sendNotification(remoteMessage.getData().get("message"));
        sendPushReceiveToServer(remoteMessage.getData().get("push_id"));
    }

    //푸시 수신 여부 전송
    private void sendPushReceiveToServer(String pushId) {
        final String url = "http://api.kidsapp.example/push/app/pushReceiveComplete.do";
        OkHttpClient client = new OkHttpClient();

        FormBody body = new FormBody.Builder().add("push_id", pushId).build();
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        try {
            // This is a blocking POST; the response is closed unread, and an IOException is only
            // printed, so the receipt is lost on failure.
            client.newCall(request).execute().close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void sendNotification(String messageBody) {
        try {
            // Reverses form encoding, so "Hello%21+world" becomes "Hello! world"; if decoding
            // throws, the raw text is shown.
            messageBody = URLDecoder.decode(messageBody, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "send message: " + messageBody);
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // CLEAR_TOP brings an existing MainActivity forward and drops activities above it;
        // FLAG_ONE_SHOT lets this pending intent fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Posts on the channel id "news"; auto-cancel removes the notification once it is tapped.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "news")
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle("키즈알림")
                .setTicker("키즈알림")
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(msgId.incrementAndGet() /* ID of notification */, notificationBuilder.build());
    }
}
