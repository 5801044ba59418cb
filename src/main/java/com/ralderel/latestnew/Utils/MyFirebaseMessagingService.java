/*
 * Receives push messages and shows each one as a notification that opens MainActivity.
 * onMessageReceived copies the payload's info_id and title into the two fields, then calls
 * sendnotification, which reads those fields. sendnotification builds the notification on a fixed
 * channel and always posts it under id 0, so a newer message replaces the one already shown. On
 * API 26 and later it creates that channel just before posting.
 */
package com.ralderel.latestnew.Utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ralderel.latestnew.R;
import com.ralderel.latestnew.activity.MainActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService{
    public static final String TAG = "MyFirebaseMessagingService";

    /**
     * Set just before each sendnotification call, which reads them; Map.get returns null when the
     * payload lacks the key, so either can become null.
     */
    String info_id = "";
    String name = "";


    @Override

    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.d("From", remoteMessage.getFrom());


        // Data-payload path: the body text comes from the data map's "body" entry.
        if (remoteMessage.getData().size() > 0) {
            Log.d("Message Data", remoteMessage.getData().toString());
            info_id = remoteMessage.getData().get("info_id");
            name = remoteMessage.getData().get("title");
            sendnotification(remoteMessage.getData().get("body"));
        }

        // Runs even if the data branch already ran; info_id and title still come from the data
        // map. When a message has both payloads, two notifications are posted, and the second
        // replaces the first because both use id 0.
        if (remoteMessage.getNotification() != null) {

            Log.d("Message Body", "" + remoteMessage.getNotification().getBody());

            info_id = remoteMessage.getData().get("info_id");
            name = remoteMessage.getData().get("title");
            sendnotification(remoteMessage.getNotification().getBody());
        }
    }
    private void sendnotification(String body) {
        // Shadows the field, and becomes the user-visible name of the channel created below.
        CharSequence name = this.name;
        NotificationChannel mChannel = null;
// The id of the channel.


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            mChannel = new NotificationChannel("my_channel_01", name, importance);
        }


        // Must equal the id given to the NotificationChannel above, or notifications go to a
        // channel that was never created.
        String channelId = "my_channel_01";

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // A tap opens MainActivity on the message's item.
        Intent intent = new Intent(this, MainActivity.class).putExtra("info_id", info_id);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its
        // extras, so an older notification still on screen opens the latest info_id.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The vibrate pattern alternates off and on in milliseconds: wait 500, buzz 1000, wait
        // 500, buzz 1000. The light blinks red 3000 ms on and 3000 ms off.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("You have new notification")
                .setContentText(body)
                .setChannelId(channelId)
                .setVibrate(new long[]{500, 1000, 500, 1000})
                .setLights(Color.RED, 3000, 3000)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setSound(defaultSoundUri);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Registering an id that already exists keeps the existing channel, so repeating this
            // on every message is harmless.
            notificationManager.createNotificationChannel(mChannel);
        }

        // The fixed id 0 makes each message replace the previous notification instead of stacking.
        notificationManager.notify(0, notificationBuilder.build());

    }
}
