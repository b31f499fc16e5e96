/*
 * Receives Firebase Cloud Messaging messages and, while MainActivity.active is false, turns the
 * data payload's "title" and "body" into a system notification that opens MainActivity.
 * sendNotification creates a notification channel and a channel builder on Android O and above,
 * and uses a builder without a channel below that. Both branches store the builder in a field that
 * the final notify call reads. Every notification is posted with the same id, so a new one
 * replaces the one currently shown.
 */
package com.dalrilix.samsunradarproject.Services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dalrilix.samsunradarproject.MainActivity;
import com.dalrilix.samsunradarproject.R;

import java.util.Map;

public class MyFireBaseMessagingService extends FirebaseMessagingService {
    /**
     * 23 characters long, which is the tag length limit that Log enforces on older Android
     * versions.
     */
    public static final String TAG = "FireBaseMessagingServic";
    private Handler handler;
    private NotificationCompat.Builder builder;
    public MyFireBaseMessagingService() {
    }
    private void retrivemsg(){


    }
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        String title,body;

        // only notify while the app is not in the foreground
        if(remoteMessage.getData()!=null && MainActivity.active==false) {

            // Missing keys give null values, and those are passed on unchanged as the title or
            // text.
            Map<String, String> data = remoteMessage.getData();

            title = data.get("title");
            body = data.get("body");

            sendNotification(title, body);

            Log.e(TAG, "onMessageRecevied body :" + body + "title " +title );

        }



    }

    private void sendNotification(String title, String messageBody) {
        Log.d(TAG,"Creating My Notification :");
        // Opens MainActivity when tapped. FLAG_UPDATE_CURRENT reuses a matching pending intent
        // with request code 1 and updates it rather than creating a second one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,1,new Intent(this, MainActivity.class),PendingIntent.FLAG_UPDATE_CURRENT);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Channels are required from Android O onward. Creating a channel whose id already exists
        // keeps the user's settings and changes only its name and description.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            //Channel description is visible to the user
            String description = getString(R.string.channel_description);
            int importance =NotificationManager.IMPORTANCE_HIGH;
            String CHANNEL_ID="channel1";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID,"Radar Bildirimleri",importance);
            //Configure the notification channel
            notificationChannel.setDescription(description);
            notificationChannel.enableVibration(true);
            NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);

            // On O and above the channel's importance decides how the notification behaves, so the
            // builder's priority here has no effect.
            builder = new NotificationCompat.Builder(this,CHANNEL_ID)
                    .setSmallIcon(R.drawable.radar_icon)
                    .setContentTitle(title)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.trafficcamera_map))
                    .setContentText(messageBody)
                    .setColor(getResources().getColor(R.color.colorPrimaryDark))
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setSound(soundUri);

            Log.d(TAG,"Running notification ONE");
        }else{
            Log.d(TAG,"Running notification TWO");
            // Below O there is no channel, so PRIORITY_HIGH on this builder decides how
            // prominently the notification is shown.
            builder= new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.radar_icon)
                    .setContentTitle(title)
                    .setColor(getResources().getColor(R.color.colorPrimaryDark))
                    .setContentText(messageBody)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.trafficcamera_map))
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setSound(soundUri);
        }
        //Builds notification and issues it
        NotificationManagerCompat managerCompat = NotificationManagerCompat.from(this);
        // The fixed id 1 means each new message replaces the notification already shown instead of
        // adding another.
        managerCompat.notify(1,builder.build());


    }

}
