package com.pellenor.tihar.helper;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Once the media scanner has scanned a saved picture, opens a share chooser for it, titled with type.
 */
public class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    final String type;
    final Context context;

    public ScanCompletedListener(String type, Context context) {
        this.type = type;
        this.context = context;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        Intent chooser = Intent.createChooser(intent, type);
        // the context may be the application, not an Activity
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
