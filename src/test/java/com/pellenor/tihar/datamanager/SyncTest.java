/*
 * Tests table syncing. A version check, run when MainActivity starts or through
 * AppUtils.checkForUpdate, records each table's version and starts DownloadService with a sync
 * action. That service fills the tables through DataUpdater's paged requests and stamps the cache
 * time when it is done. One test drives this whole path, and the other feeds DataUpdater canned
 * pages to trace its paging rules.
 */
package com.pellenor.tihar.datamanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pellenor.tihar.MainActivity;
import com.pellenor.tihar.Wait;
import com.pellenor.tihar.helper.AppPreferences;
import com.pellenor.tihar.helper.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stubs.ContentServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    Context context = RuntimeEnvironment.getApplication();
    AppPreferences prefs = new AppPreferences(context);
    DatabaseHandler db = new DatabaseHandler(context);

    @Before
    public void setUp() throws Exception {
        ContentServer.start();
    }

    @After
    public void tearDown() {
        ContentServer.reset();
    }


    /**
     * Zeroes the stored check time, runs a check and waits until the check stamps it again.
     * Returns the service it started, or null when no table needed syncing.
     */
    Intent checkAndWaitForService(Context activity) throws InterruptedException {
        AppUtils.saveLongPreference(context, "vCode", 0);
        AppUtils.checkForUpdate(activity);
        Wait.until(() -> AppUtils.getLongPreference(context, "vCode") > 0);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    /**
     * A nonzero cache time is taken as the sign that every table has been synced.
     */
    void runService(Intent intent) throws InterruptedException {
        prefs.saveLong(AppPreferences.cacheTimeKey, 0);
        Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
        Wait.until(() -> prefs.getLong(AppPreferences.cacheTimeKey) > 0);
    }

    @Test
    public void checkAtStartSyncsEveryTableAndRefillsARaisedOne() throws Exception {
        // A local favourite stored before the first sync: it stays first with its name, while the
        // next row, from the server, has fav "0".
        db.insertRow("videos", new JSONObject("{\"id\":\"32\",\"name\":\"Mine\",\"fav\":\"1\"}"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.until(() -> AppUtils.getLongPreference(context, "vCode") > 0);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.ACTION_SYNC, intent.getAction());
        for (String table : AppConfig.TABLE_NAMES) assertEquals(1, prefs.getInt(table));

        runService(intent);
        String[] tables = {"videos", "gallery", "mycards", "ecards", "messages"};
        int[] counts = {32, 8, 4, 5, 8};
        for (int i = 0; i < tables.length; i++) assertEquals(tables[i], counts[i], db.getTableRows(tables[i]).length());
        JSONArray videos = db.getTableRows("videos");
        assertEquals("Mine", videos.getJSONObject(0).getString("name"));
        assertEquals("0", videos.getJSONObject(1).getString("fav"));

        // With nothing changed on the server, a second check starts no service.
        assertNull(checkAndWaitForService(activity));

        db.insertRow("gallery", new JSONObject("{\"id\":\"999\",\"name\":\"Stale\"}"));
        // Only gallery's version rises, so only gallery is stored as version 2 and emptied at
        // once, stale row included; videos keeps version 1 and its local row.
        ContentServer.raiseTableVersion("gallery");
        intent = checkAndWaitForService(activity);
        assertEquals(2, prefs.getInt("gallery"));
        assertEquals(1, prefs.getInt("videos"));
        assertEquals(0, db.getTableRows("gallery").length());
        runService(intent);
        assertEquals(8, db.getTableRows("gallery").length());
        assertEquals("Mine", db.getTableRows("videos").getJSONObject(0).getString("name"));
    }

    /**
     * Wraps rows with the given ids as a server reply; for example page(1, 2) gives
     * {"data":[{"id":"1"},{"id":"2"}]}, and page() gives an empty data array.
     */
    static Bundle page(int... ids) {
        StringBuilder rows = new StringBuilder();
        for (int id : ids) rows.append(rows.length() > 0 ? "," : "").append("{\"id\":\"").append(id).append("\"}");
        Bundle bundle = new Bundle();
        bundle.putString(AppConfig.KEY_RESPONSE, "{\"data\":[" + rows + "]}");
        return bundle;
    }

    @Test
    public void nextPageWhileMoreThanHalfIsNewElseNextTable() throws Exception {
        List<HashMap> requests = new ArrayList<>();
        DataUpdater updater = new DataUpdater(context);
        // Records each request's parameters instead of sending it, so replies are fed in by hand
        // through onResponse.
        updater.serverRequest = new ServerRequest() {
            @Override
            public void executeRequestWithListener(HashMap params, String url, int type, ResponseListener listener) {
                requests.add(new HashMap(params));
            }
        };
        updater.startSync();
        // All 4 ids are new, which is more than half, so the next videos page is asked for at
        // start 4 with limit 100. In the next reply only 5 and 6 are new, 2 of 4, which is not
        // more than half, so syncing moves to the photos table at start 0.
        updater.onResponse(page(1, 2, 3, 4));
        updater.onResponse(page(3, 4, 5, 6));
        assertEquals(3, requests.size());
        String[][] expected = {{"lok_videos", "0", "10"}, {"lok_videos", "4", "100"}, {"get_photos", "0", "10"}};
        for (int i = 0; i < 3; i++) {
            assertEquals(expected[i][0], requests.get(i).get("action"));
            assertEquals(expected[i][1], requests.get(i).get("start"));
            assertEquals(expected[i][2], requests.get(i).get("limit"));
        }
        assertEquals("pellenor-tihar", requests.get(2).get("type"));
        assertEquals(6, db.getTableRows("videos").length());

        updater.onResponse(page(1, 2, 3));
        updater.onResponse(page(4, 5, 6));
        assertEquals("6", requests.get(4).get("start"));
        // Each empty reply moves on to the next table, making 8 requests in all; the empty reply
        // from the last table ends the sync and stamps the cache time.
        for (int i = 0; i < 3; i++) updater.onResponse(page());
        assertEquals(8, requests.size());
        assertEquals(0L, (long) prefs.getLong(AppPreferences.cacheTimeKey));
        updater.onResponse(page());
        assertEquals(8, requests.size());
        assertTrue(prefs.getLong(AppPreferences.cacheTimeKey) > 0);
    }
}
