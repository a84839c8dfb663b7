// Stand-in for Firebase Instance ID's FirebaseInstanceIdService (removed from the served versions).
// Each started intent (action com.google.firebase.INSTANCE_ID_EVENT) calls onTokenRefresh().
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /**
     * Called when the token may have changed; read it with FirebaseInstanceId.getInstance().getToken().
     */
    public void onTokenRefresh() {
    }
}
