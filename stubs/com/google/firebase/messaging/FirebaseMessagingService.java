// Stand-in for FCM's FirebaseMessagingService: FCM delivers through Play services and Google's servers with a
// real Firebase project's credentials, absent here. A plain Service base; messages arrive only if code calls
// onMessageReceived itself.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }
}
