/*
 * Fetches version data on a background thread and acts on it on the main thread. The response must
 * be a JSON object with versionCode and versionName. Its optional tables array goes to
 * AppUtils.syncTables first, and then the installed versionCode is compared with the server's. A
 * lower installed code shows the update dialog; otherwise the current time is saved under vCode.
 * Any error is only logged, including the connection-error object from fetchUrl.
 */
package com.pellenor.tihar.helper;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

final class VersionCheckTask extends AsyncTask<Void, Void, String> {
    final Context context;

    VersionCheckTask(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(Void... params) {
        return AppUtils.fetchUrl("https://songs.example/w/pellenor_version");
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);
        try {
            // A missing versionCode or versionName throws before syncTables runs, so tables sync
            // only for responses that have both.
            JSONObject json = new JSONObject(response);
            int versionCode = json.getInt("versionCode");
            String versionName = json.getString("versionName");
            AppUtils.syncTables(context, json.optJSONArray("tables"));
            if (context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode < versionCode) {
                AppUtils.showUpdateDialog(context, versionName, versionCode);
            } else {
                AppUtils.saveLongPreference(context, "vCode", System.currentTimeMillis());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
