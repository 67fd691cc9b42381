package com.pellenor.tihar.datamanager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/*Background sync: started by AppUtils.startSyncService with ACTION_SYNC, pages every table from the server into the database*/
public class DownloadService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new DataUpdater(this).startSync();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
