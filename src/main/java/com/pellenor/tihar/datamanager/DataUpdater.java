package com.pellenor.tihar.datamanager;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.pellenor.tihar.helper.AppPreferences;

/* This Class is used to request data from server and save to database*/
public class DataUpdater implements ResponseListener {
    String TAG = "DataUpdate";
    int tableIndex = 0;
    int recordOffset = 0;
    Context context;
    AppPreferences prefs;
    ServerRequest serverRequest;
    DatabaseHandler databaseHandler;

    public DataUpdater(Context context) {
        this.context = context;
        this.prefs = new AppPreferences(context);
        this.serverRequest = new ServerRequest();
        this.databaseHandler = new DatabaseHandler(context);
    }

    /*send server request to fetch data page*/
    private void requestPage(int tableIndex, int recordOffset) {
        log(TAG, "initdata_requeset, index = " + tableIndex + " Skip = " + recordOffset + "table = " + AppConfig.TABLE_NAMES[tableIndex]);
        HashMap tableParams = AppConfig.getTableParams(AppConfig.TABLE_NAMES[tableIndex]);
        tableParams.put("start", recordOffset + "");
        int limit = recordOffset == 0 ? 10 : 100;

        tableParams.put("limit", limit + "");
        serverRequest.executeRequestWithListener(tableParams, AppConfig.BASE_URL, AppConfig.REQUEST_POST, this);
    }

    private void log(String tag, String message) {
        Log.d(tag, message);
    }


    /*Start updating data by requesting all the table one by one*/
    public void startSync() {

        log(TAG, "background sync called");
        requestPage(this.tableIndex, this.recordOffset);

    }

    @Override
    public void onError(int status, String message, String url) {
        log(TAG, "error code = " + status + "message = " + message + " url = " + url);
    }

    @Override
    public void onResponse(Bundle data) {
        try {
            String response = data.getString(AppConfig.KEY_RESPONSE);
            JSONObject json = new JSONObject(response);
            JSONArray items = json.optJSONArray("data");
            log(TAG, "JsonArray length = " + items.length());
            int len = items.length();
            int found = 0;
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                if (AppConfig.TABLE_NAMES[tableIndex].equals("videos")) {
                    item.put("fav", "0");
                    item.put("view", "0");
                }

                /*if row does not exist, add to database*/
                if (!databaseHandler.rowExists(AppConfig.TABLE_NAMES[tableIndex], "id", item.getString("id"))) {
                    databaseHandler.insertRow(AppConfig.TABLE_NAMES[tableIndex], item);
                    found++;
                }
            }


            if (len > 0 && found > len / 2) { /*If half data are new, fetch the next page on background*/
                recordOffset = recordOffset + len;
            } else { /*if data is already saved, go the next table*/
                tableIndex += 1;
                recordOffset = 0;
            }

            /*update data one by one*/
            if (tableIndex < AppConfig.TABLE_NAMES.length) {
                requestPage(tableIndex, recordOffset);
            } else {/*After request all the table, set update time*/
                prefs.saveLong(AppPreferences.cacheTimeKey, System.currentTimeMillis());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
