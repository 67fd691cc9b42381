/*
 * Exercises the message list, the song-request form, the settings switches, the about screen and
 * the web page screen. setUp starts the content server, and tearDown resets it, so recorded song
 * requests and failing mode do not carry over from one test to the next. The helpers share the
 * work: offline removes the active network, idle runs the main looper's due tasks, and waitForText
 * polls until a view shows the given text. request, type and error drive the song form and read
 * each field's error.
 */
package com.pellenor.tihar;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.pellenor.tihar.datamanager.DatabaseHandler;
import com.pellenor.tihar.helper.AppPreferences;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubs.ContentServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * The Robolectric application, used as the context for the database, preferences and system
     * services.
     */
    Application app;

    @Before
    public void setUp() throws Exception {
        ContentServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        ContentServer.reset();
    }

    /**
     * With no active network info, any connectivity check the activities make reports no
     * connection.
     */
    void offline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Runs only the main-looper tasks that are already due; it does not move the clock forward.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * contentEquals compares against any CharSequence, so styled text matches too.
     */
    static void waitForText(TextView view, String text) throws InterruptedException {
        Wait.until(() -> text.contentEquals(view.getText()));
    }

    /**
     * The ids are stored as strings, yet the rows come out in numeric order, newest first: 10, 2,
     * 1. A descending sort on the strings would give "2", "10", "1" instead.
     */
    @Test
    public void messagesListsRowsByIdNewestFirst() throws Exception {
        DatabaseHandler db = new DatabaseHandler(app);
        String[][] rows = {{"2", "Second"}, {"10", "Tenth"}, {"1", "First"}};
        for (String[] row : rows) db.insertRow("messages", new JSONObject().put("id", row[0]).put("message", row[1]));
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.message_lv);
        String[] expected = {"Tenth", "Second", "First"};
        assertEquals(3, list.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            // A null convertView makes the adapter inflate a fresh row for each position.
            TextView row = list.getAdapter().getView(i, null, list).findViewById(R.id.textView);
            assertEquals(expected[i], row.getText().toString());
        }
    }

    RequestSongActivity request(String name, String message, String email) {
        RequestSongActivity activity = Robolectric.buildActivity(RequestSongActivity.class).setup().get();
        type(activity, name, message, email);
        return activity;
    }

    /**
     * Overwrites all three fields, so each call replaces the whole form.
     */
    static void type(RequestSongActivity a, String name, String message, String email) {
        ((EditText) a.findViewById(R.id.name_et)).setText(name);
        ((EditText) a.findViewById(R.id.message_et)).setText(message);
        ((EditText) a.findViewById(R.id.email_et)).setText(email);
    }

    /**
     * Takes the TextInputLayout id, not the EditText id, and returns null once the error has been
     * cleared.
     */
    static CharSequence error(RequestSongActivity a, int id) {
        return ((TextInputLayout) a.findViewById(id)).getError();
    }

    @Test
    public void requestSongShowsEachFieldErrorAndSendsNothing() throws Exception {
        // The name "ab" is one character short of the 3-character minimum.
        RequestSongActivity a = request("ab", "long enough message", "me@mail.com");
        a.findViewById(R.id.send_btn).performClick();
        assertEquals("Min 3 characters required", error(a, R.id.name_layout).toString());
        // "too short" is 9 characters, one under the 10-character minimum; the name now passes, so
        // its error is cleared.
        type(a, "abc", "too short", "me@mail.com");
        a.findViewById(R.id.send_btn).performClick();
        assertEquals("Min 10 characters required", error(a, R.id.message_layout).toString());
        assertNull(error(a, R.id.name_layout));
        // "0123456789" is exactly 10 characters and passes, while "me@mail" is rejected as an
        // email.
        type(a, "abc", "0123456789", "me@mail");
        a.findViewById(R.id.send_btn).performClick();
        assertEquals("Invalid email", error(a, R.id.email_layout).toString());
        assertNull(error(a, R.id.message_layout));
        // After the failed validations, nothing is sending, the typed text is kept, and the server
        // has received no request.
        idle();
        assertFalse(a.sending);
        assertEquals("abc", ((EditText) a.findViewById(R.id.name_et)).getText().toString());
        assertTrue(ContentServer.songRequests().isEmpty());
        type(a, "abc", "0123456789", "me@mail.com");
        // Once all three fields are valid, the email error clears and the request goes through.
        a.findViewById(R.id.send_btn).performClick();
        assertNull(error(a, R.id.email_layout));
        waitForText(a.findViewById(R.id.title_tv), "Request sent completed");
    }

    @Test
    public void requestSongOfflineSaysNoInternet() {
        offline();
        RequestSongActivity a = request("Ram", "Please play Tihar song", "ram@mail.com");
        // Offline, the click shows a toast, never sets the sending flag, and leaves the text in
        // the fields.
        a.findViewById(R.id.send_btn).performClick();
        assertEquals("No internet connection.", ShadowToast.getTextOfLatestToast());
        assertFalse(a.sending);
        assertEquals("Ram", ((EditText) a.findViewById(R.id.name_et)).getText().toString());
    }

    @Test
    public void requestSongReachesServerOneAtATime() throws Exception {
        RequestSongActivity a = request("Ram", "Please play Tihar song", "ram@mail.com");
        a.findViewById(R.id.send_btn).performClick();
        // The second click arrives while the first request is still in flight, so it only shows a
        // snackbar and sends nothing.
        a.findViewById(R.id.send_btn).performClick();
        idle();
        TextView snack = a.findViewById(R.id.snackbar_text);
        assertEquals("Request is in progress", snack.getText().toString());
        waitForText(a.findViewById(R.id.title_tv), "Request sent completed");
        // Only one request reached the server, and its fields match what was typed.
        assertEquals(1, ContentServer.songRequests().size());
        Map<String, String> sent = ContentServer.songRequests().get(0);
        assertEquals("Ram", sent.get("name"));
        assertEquals("Please play Tihar song", sent.get("message"));
        assertEquals("ram@mail.com", sent.get("email"));
        // On success the name and the message are cleared, but the email is kept.
        assertEquals("", ((EditText) a.findViewById(R.id.name_et)).getText().toString());
        assertEquals("", ((EditText) a.findViewById(R.id.message_et)).getText().toString());
        assertEquals("ram@mail.com", ((EditText) a.findViewById(R.id.email_et)).getText().toString());
    }

    @Test
    public void requestSongFailureShowsRetryAndAllowsAnotherRequest() throws Exception {
        ContentServer.setFailing(true);
        RequestSongActivity a = request("Ram", "Please play Tihar song", "ram@mail.com");
        a.findViewById(R.id.send_btn).performClick();
        // The failure shows a retry title, and the sending flag must be reset afterwards, or the
        // next click would be refused.
        waitForText(a.findViewById(R.id.title_tv), "Request sent Failed, Try again");
        ContentServer.setFailing(false);
        type(a, "Sita", "Play the Deusi song", "sita@mail.com");
        a.findViewById(R.id.send_btn).performClick();
        waitForText(a.findViewById(R.id.title_tv), "Request sent completed");
        // The failed request was not recorded, so the first entry the server holds is the retry.
        assertEquals("Sita", ContentServer.songRequests().get(0).get("name"));
    }

    @Test
    public void settingsSwitchesSaveStateAndTopic() {
        // Subscribing first makes the topic state match the switch, which starts checked.
        FirebaseMessaging.getInstance().subscribeToTopic("subscribe");
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        AppPreferences prefs = new AppPreferences(app);
        CompoundButton notify = a.findViewById(R.id.notify_switch);
        assertTrue(notify.isChecked());
        notify.performClick();
        // Turning the switch off saves false and unsubscribes from the topic; turning it on again
        // reverses both.
        assertFalse(prefs.getBoolean(AppPreferences.notificationKey));
        assertFalse(FirebaseMessaging.getInstance().getTopics().contains("subscribe"));
        notify.performClick();
        assertTrue(prefs.getBoolean(AppPreferences.notificationKey));
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("subscribe"));
        CompoundButton sound = a.findViewById(R.id.sound_switch);
        assertTrue(sound.isChecked());
        sound.performClick();
        assertFalse(prefs.getBoolean(AppPreferences.notificationSoundKey));
        // A newly built settings screen reads the saved sound preference, so its switch now starts
        // unchecked.
        assertFalse(((CompoundButton) Robolectric.buildActivity(SettingActivity.class).setup().get()
                .findViewById(R.id.sound_switch)).isChecked());
    }

    @Test
    public void settingsOfflineSwitchesBackAndSavesNothing() {
        offline();
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        CompoundButton notify = a.findViewById(R.id.notify_switch);
        // Offline, the click is undone: a toast shows, the switch returns to checked and the
        // preference stays true.
        notify.performClick();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertTrue(notify.isChecked());
        assertTrue(new AppPreferences(app).getBoolean(AppPreferences.notificationKey));
    }

    @Test
    public void aboutUsRatesAndSharesTheStorePage() {
        AboutUsActivity a = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        a.findViewById(R.id.rate_btn).performClick();
        // The rate intent is read from the application's shadow and the share chooser from the
        // activity's, because each records the starts made through it.
        Intent rate = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), rate.getDataString());
        a.findViewById(R.id.share_btn).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual share intent, which carries the store link as its text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://play.google.com/store/apps/details?id=" + app.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void webPageLoadsDataWithTitleAndUsesCacheOffline() {
        String url = "http://songs.example/about.html";
        Intent intent = new Intent(app, SimpleWebviewActivity.class).putExtra("DATA", url).putExtra("TITLE", "Terms");
        SimpleWebviewActivity a = Robolectric.buildActivity(SimpleWebviewActivity.class, intent).setup().get();
        WebView web = a.findViewById(R.id.webviewpage);
        // The DATA extra is loaded as the page and the TITLE extra becomes the activity title.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals("Terms", a.getTitle().toString());
        assertNotEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, web.getSettings().getCacheMode());
        offline();
        // The cache mode is chosen when the activity is created, so a new activity is built after
        // going offline; only then does it read the cache before the network.
        a = Robolectric.buildActivity(SimpleWebviewActivity.class, intent).setup().get();
        web = a.findViewById(R.id.webviewpage);
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, web.getSettings().getCacheMode());
    }
}
