package com.pellenor.tihar;

import android.os.AsyncTask;

import com.pellenor.tihar.datamanager.DatabaseHandler;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copy Database from assets.
 */
class CopyDatabaseTask extends AsyncTask<Void, Void, Void> {

    private final SplashActivity activity;

    CopyDatabaseTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {

        DatabaseHandler db = new DatabaseHandler(activity.getApplicationContext());
        // The asset is copied only when the first page of the videos table comes back empty, so an
        // existing filled database is never overwritten.
        if( db.getTablePage("videos", 0, 10).length()<=0 ) {
            try {
                OutputStream myOutput;
                byte[] buffer;
                InputStream myInput = activity.getAssets().open("dashaintihar");
                // The target is DatabaseHandler's database at the context's own path; the query above made its folder.
                String outFileName = activity.getDatabasePath("dashaintihar").getPath();
                myOutput = new FileOutputStream(outFileName);
                buffer = new byte[8192];
                int length;
                // Stops at the first read that returns 0 or -1.
                while ((length = myInput.read(buffer))>0){
                    myOutput.write(buffer, 0, length);
                }
                try {
                    myOutput.flush();
                    myOutput.close();
                    myInput.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                // A failed copy leaves no truncated file: the handler makes empty tables and the sync fills them.
                activity.deleteDatabase("dashaintihar");
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // The activity is told the database is ready even if the copy failed; a failed copy was
        // deleted, so the database is then empty.
        onCopyDone(aVoid);
    }

    protected void onCopyDone(Void result) {
        super.onPostExecute(result);
        activity.onDatabaseReady();
    }
}
