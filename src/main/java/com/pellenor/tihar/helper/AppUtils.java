/*
 * Static helpers for sharing, store links, web pages, analytics, preferences, HTTP and a periodic
 * version check. checkForUpdate starts a VersionCheckTask while online once the vCode timestamp is
 * six hours old. Its result feeds syncTables and showUpdateDialog. syncTables compares per-table
 * counters in AppPreferences with the server values and clears any outdated tables before starting
 * the download service. loadWebPage and ContentWebClient share a per-URL timestamp preference, so
 * a page fetched within the last six hours is served from the WebView cache.
 */
package com.pellenor.tihar.helper;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.pellenor.tihar.MainApplication;
import com.pellenor.tihar.datamanager.DatabaseHandler;
import com.pellenor.tihar.datamanager.DownloadService;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class AppUtils {

    private static boolean debugEnabled = false;

    public static String disclaimerText = "This app doesn't actually stream the content, instead present the content in a likable way.\nAll the logos, trademarks and other symbols are the properties of their respective owners. We do not endorse or support any channel or any company.\n\nThis app streams the content from youtube, so the creators can't be held responsible for any damages. If anybody still finds this app harmful in any way, they must send a request/notice to the creators first to remove the discrepancy.";
    public static String termsText = "This application provides the information content on an 'as is' and 'as available' basis. No warranty is expressed or implied that the contents of this application are 100% accurate or up-to-date. In no event shall the creator of this application be liable in any manner for any direct, incidental, consequential, indirect or punitive damages arising out of your access, use or inability to use this application, or any errors or omissions in the information on this application.";
    public static String helpText = "Browse more videos with scrolling. \n\nPlay video by taping the video in the list. \n\nSearch videos by tapping on search icon at top navigation bar. As you start typing the video list gets filtered. \n\nFavorite any videos by tapping favorite icon on the video list. \nTo view those favorite videos, tap Favorite icon at top navigation bar.";


    /**
     * Builds a plain-text ACTION_SEND intent with a subject and body; shareApp wraps it in a
     * chooser.
     */
    public static Intent createShareIntent(String title, String body) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        return intent;
    }


    /**
     * Maps a fixed set of numeric category ids to display titles, and any other id yields an empty
     * string. For example, 50 gives "Nepali Movie Songs" and 18 gives "".
     */
    public static String getCategoryName(int catId) {
        String newTitle = "";
        switch (catId) {
            case 19:
                newTitle = "Nepali Evergreen Songs";
                break;
            case 17:
                newTitle = "Nepali Pop Songs";
                break;
            case 50:
                newTitle = "Nepali Movie Songs";
                break;
            case 15:
                newTitle = "Nepali Lok Geet";
                break;
            case 47:
                newTitle = "Nepali Teej Geet";
                break;
            case 16:
                newTitle = "Nepali Lok Dohori";
                break;
            default:
                newTitle = "";
        }
        return newTitle;
    }

    /**
     * Tries the market: URI first, and if no activity handles it, falls back to the web store page
     * for the same package id. NEW_TASK lets a non-activity context start either one. An
     * ActivityNotFoundException from the fallback reaches the caller.
     */
    public static void openStorePage(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void loadWebPage(final Context context, WebView webView, String url) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        // The cache key is the last 15 characters of the URL, or the whole URL if it is shorter.
        // For example, a 40-character URL is keyed on characters 25 to 39, so two URLs with the
        // same last 15 characters share one timestamp.
        String cacheKey = url.length() < 15 ? url : url.substring(url.length() - 15);
        // offline or recently loaded: prefer the cached page
        if (!isNetworkAvailable(context) || isCacheFresh(context, cacheKey)) {
            // If neither condition holds, the current cache mode stays, so the page loads from the
            // network and ContentWebClient then records the fetch time under cacheKey.
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webView.setWebViewClient(new ContentWebClient(context, cacheKey));
        webView.loadUrl(url);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Starts DownloadService with an ACTION_SYNC intent carrying a requestId extra.
     */
    private static void startSyncService(Context context, boolean force) {
        Intent intent = new Intent(Intent.ACTION_SYNC, null, context, DownloadService.class);
        intent.putExtra("requestId", 101);
        context.startService(intent);
    }

    /**
     * Dereferences the shared MainApplication.tracker, which must be non-null before this is
     * called.
     */
    public static void trackScreen(String title) {
        Tracker t = MainApplication.tracker;
        t.setScreenName(title);
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Uses the same default SharedPreferences file that AppPreferences wraps, and returns commit's
     * success.
     */
    public static boolean saveLongPreference(Context context, String key, long value) {
        return PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, value).commit();
    }

    /**
     * An absent key reads as 0, so isNewerThan and isCacheFresh treat a never-set key as old,
     * because now minus 0 is far outside any window.
     */
    public static long getLongPreference(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, 0);
    }

    /**
     * This is a blocking GET and must run off the main thread, as VersionCheckTask does from
     * doInBackground. Any failure returns a fixed JSON object without versionCode, so that
     * caller's parsing throws into its own catch.
     */
    public static String fetchUrl(String url) {
        try {
            HttpGet httpGet = new HttpGet(url);
            HttpClient httpClient = new DefaultHttpClient();
            HttpResponse response = httpClient.execute(httpGet);
            HttpEntity entity = response.getEntity();
            return EntityUtils.toString(entity);
        } catch (Exception e) {
            e.printStackTrace();
            return "{\"type\":\"connection error\"}";
        }
    }

    /**
     * Go to Store opens the store page and records no check time. Later stores the current time
     * under vCode, which delays the next check by six hours.
     */
    static void showUpdateDialog(Context context, String versionName, int versionCode) {
        new AlertDialog.Builder(context)
                .setTitle("New update available")
                .setMessage("Update version " + versionName + " is available. Do you want to update app?")
                .setPositiveButton("Go to Store", new GoToStoreListener(context))
                .setNegativeButton("Later", new LaterUpdateListener(context))
                .create()
                .show();
    }

    /**
     * Entries are {name, value} objects. An unseen name stores its value and asks for a sync. A
     * known name with a lower stored value clears that database table, stores the new value and
     * asks for a sync. For example, stored 3 and server 5 leads to a clear, a save of 5 and a
     * sync. Equal or higher stored values change nothing, and a null array does nothing. However
     * many entries change, the service is started once.
     */
    static void syncTables(Context context, JSONArray jsonArray) {
        if (jsonArray != null) {
            // Constructing AppPreferences also seeds its defaults if this is the first use of the
            // store.
            AppPreferences appPreferences = new AppPreferences(context);
            boolean sync = false;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.optJSONObject(i);
                if (!appPreferences.contains(json.optString("name"))) {
                    sync = true;
                    appPreferences.saveInt(json.optString("name"), json.optInt("value"));
                } else {
                    int value = appPreferences.getInt(json.optString("name"));
                    if (value < json.optInt("value")) {
                        DatabaseHandler dh = new DatabaseHandler(context);
                        dh.clearTable(json.optString("name"));
                        appPreferences.saveInt(json.optString("name"), json.optInt("value"));
                        sync = true;
                    }
                }
            }
            if (sync) {
                AppUtils.startSyncService(context, true);
            }
        }
    }

    public static void debugLog(String tag, String text) {
        if (debugEnabled) {
        }
    }


    /**
     * Returns true whenever an active network is reported, without checking whether it is
     * connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    /**
     * Returns true when the time stored under key is less than time milliseconds ago. For example,
     * with a six-hour window (21,600,000) and a last check two hours ago (7,200,000), the result
     * is true. A missing key reads as 0 and gives false.
     */
    public static boolean isNewerThan(Context context, String key, long time) {
        long lastCheck = getLongPreference(context, key);
        long now = System.currentTimeMillis();
        return (now - lastCheck) < time;
    }

    /**
     * Wraps the share intent in a chooser whose body is the web store link for this package.
     */
    public static void shareApp(Context context) {
        context.startActivity(Intent.createChooser(
                createShareIntent("Watch Nepali Songs", "http://play.google.com/store/apps/details?id=" + context.getPackageName()),
                "Share this App"));
    }

    /**
     * Sends an event hit with only a category and an action, using the same tracker precondition
     * as trackScreen.
     */
    public static void trackEvent(String category, String action) {
        Tracker t = MainApplication.tracker;
        t.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).build());
    }

    /**
     * Applies the same test as isNewerThan with a fixed six-hour window; it is called with the
     * 15-character cache key from loadWebPage.
     */
    public static boolean isCacheFresh(Context context, String key) {
        long lastCheck = getLongPreference(context, key);
        long now = System.currentTimeMillis();
        return (now - lastCheck) < (6 * 3600000); // within 6 hours
    }

    /**
     * Runs the check only when online and when the last vCode time is at least six hours old or
     * missing. The task fetches in the background and handles the result on the main thread.
     */
    public static void checkForUpdate(Context context) {
        if (isNetworkAvailable(context) && !isNewerThan(context, "vCode", 6 * 3600000)) {
            (new VersionCheckTask(context)).execute();
        }
    }

}
