/*
 * Robolectric tests for MainActivity's Home fragment, drawer and Back flow. setUp switches the
 * default time zone to one with daylight saving, starts ContentServer, builds the activity through
 * its full lifecycle and idles the main looper, so posted work such as the fragment commit has run
 * before HomeFragment is read from content_frame; tearDown restores the zone. The tests click
 * views through helpers that idle after each click, read TextView text, and consume started
 * intents one at a time to check which screen opened.
 */
package com.pellenor.tihar;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.TimeZone;

import stubs.ContentServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private final TimeZone zone = TimeZone.getDefault();
    private MainActivity activity;
    private HomeFragment home;

    @Before
    public void setUp() throws Exception {
        // A zone with daylight saving, where whole days are not always 24 hours.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        ContentServer.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /**
     * Runs every task already due on the paused main looper; delayed tasks, such as the 2000 ms
     * Back reset, stay queued until the clock is advanced.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Removes and returns the oldest started intent not yet read, or null when none is left.
     */
    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void countdownShowsNextEventFromAsset() throws Exception {
        // Read from the activity's own assets, so the expected values follow events.json instead
        // of fixed dates.
        JSONArray events = new JSONArray(new String(activity.getAssets().open("events.json").readAllBytes()));
        LocalDate today = LocalDate.now();
        // Stops at the first event dated today or later, which is the next event only if the array
        // is in date order; if none is left, getJSONObject throws past the end.
        for (int i = 0; ; i++) {
            JSONObject event = events.getJSONObject(i);
            LocalDate day = LocalDate.parse(event.getString("date"));
            if (day.isBefore(today)) continue;
            // Counts calendar dates, not elapsed hours, so a 23-hour daylight-saving day still
            // counts as one: n of 0 reads "Today", 1 reads "Tomorrow", and 5 reads "5 days left".
            long n = ChronoUnit.DAYS.between(today, day);
            assertEquals(n == 0 ? "Today" : n == 1 ? "Tomorrow" : n + " days left", text(R.id.tv_daycount));
            assertEquals(event.getString("name"), text(R.id.tv_occasion));
            assertEquals(event.getString("caption"), text(R.id.tv_day));
            assertEquals(DateTimeFormatter.ofPattern("E, MMM d, yyyy").format(day), text(R.id.tv_date));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.date_wrapper).getVisibility());
            return;
        }
    }

    /** A host whose assets hold no events.json, so no festival day is left. */
    public static class NoEventsActivity extends MainActivity {
        @Override
        public AssetManager getAssets() {
            // The system resources hold only framework assets, so opening events.json there fails.
            return Resources.getSystem().getAssets();
        }
    }

    @Test
    public void noEventLeftHidesDateBlock() {
        MainActivity host = Robolectric.buildActivity(NoEventsActivity.class).setup().get();
        idle();
        assertEquals(View.GONE, host.findViewById(R.id.date_wrapper).getVisibility());
    }

    @Test
    public void tunePlaysPausesAndResumes() {
        // Every source reports a 5000 ms length and no preparation delay, so the player can
        // prepare and start inside the test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        String[] labels = {"TIHAR DHUN IS PLAYING.", "TIHAR DHUN IS PAUSED.", "TIHAR DHUN IS PLAYING."};
        // Taps one to three start, pause and resume playback; i != 1 expects playing after the
        // first and third taps only.
        for (int i = 0; i < 3; i++) {
            click(R.id.iv_play);
            assertEquals(labels[i], text(R.id.tv_dhuntitle));
            assertEquals(i != 1, home.mediaPlayer.isPlaying());
        }
    }

    /**
     * Taps the ringtone icon, confirms with the dialog's positive button, and idles so the
     * follow-up work runs.
     */
    private void confirmRingtone() {
        click(R.id.iv_setringtone);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void ringtoneIsSetAfterOkOnlyWithTelephony() throws Exception {
        // Robolectric's fake media store refuses _data as Android 11+ does for new targets; the app targets 23.
        ShadowContentResolver.registerProviderInternal("media", null);
        ContentResolver resolver = activity.getContentResolver();
        ShadowContentResolver shadowResolver = shadowOf(resolver);
        File tone = new File(Environment.getExternalStorageDirectory(), "pellenor/Audio/tihar_tone.mp3");
        // With telephony off, the request must stop before any file is written or any media row is
        // inserted.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, false);
        confirmRingtone();
        assertEquals("This device does not seem to have telephony feature.", text(android.support.design.R.id.snackbar_text));
        assertFalse(tone.exists());
        assertTrue(shadowResolver.getInsertStatements().isEmpty());
        // Moves the looper clock five seconds on, so delayed tasks from this attempt run before
        // the next one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        // A folder where the tone is to be written: the copy fails and nothing is registered.
        assertTrue(tone.mkdirs());
        confirmRingtone();
        assertEquals("Ringtone could not be set.", text(android.support.design.R.id.snackbar_text));
        assertTrue(shadowResolver.getInsertStatements().isEmpty());
        // Deleting the empty folder clears the path, so the last attempt can write a real file
        // there.
        assertTrue(tone.delete());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        confirmRingtone();
        assertEquals("Tihar Dhoon is set as Ringtone.", text(android.support.design.R.id.snackbar_text));
        assertEquals(activity.getResources().openRawResource(R.raw.tihar_tone).readAllBytes().length, tone.length());
        // The first insert must register the file by its absolute path in the DATA column.
        assertEquals(tone.getAbsolutePath(),
                shadowResolver.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.MediaColumns.DATA));
        String ringtone = Settings.System.getString(resolver, Settings.System.RINGTONE);
        // The setting must lie under the audio content URI for that path; startsWith accepts
        // whatever item id follows.
        assertTrue(ringtone, ringtone.startsWith(MediaStore.Audio.Media.getContentUriForPath(tone.getPath()).toString()));
    }

    @Test
    public void mantraTogglesShowMoreAndLess() {
        // Each tap on the mantra flips between expanded, with WRAP_CONTENT height and "Show Less",
        // and collapsed, with a height of 200 and "Show More".
        click(R.id.tv_mantra);
        assertEquals("Show Less", text(R.id.see_more));
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, activity.findViewById(R.id.tv_mantra).getLayoutParams().height);
        click(R.id.tv_mantra);
        assertEquals("Show More", text(R.id.see_more));
        assertEquals(200, activity.findViewById(R.id.tv_mantra).getLayoutParams().height);
    }

    @Test
    public void tilesOpenTheirScreens() {
        // tiles[i] must open screens[i]; each click consumes one started intent through next.
        int[] tiles = {R.id.ll_video, R.id.ll_gallery, R.id.ll_feedback, R.id.ll_ecard, R.id.ll_message, R.id.ll_create};
        Class<?>[] screens = {SongsAllActivity.class, GalleryActivity.class, RequestSongActivity.class,
                EcardsActivity.class, MessageActivity.class, CreateEcardActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            click(tiles[i]);
            assertEquals(screens[i].getName(), next().getComponent().getClassName());
        }
        // Favourites is a fragment swap, not an activity, so it is checked through content_frame,
        // the title and the play-all button.
        click(R.id.ll_fav);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof FavouriteFragment);
        assertEquals("Favourites", activity.getSupportActionBar().getTitle());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_playall).getVisibility());
    }

    @Test
    public void drawerButtonsAndRowsOpenTheirScreens() {
        ListView list = activity.findViewById(R.id.drawer_list);
        View buttons = list.getAdapter().getView(0, null, list);
        buttons.findViewById(R.id.btn_share).performClick();
        // Share starts a chooser, so the shared text lives in the intent carried as its
        // EXTRA_INTENT.
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://play.google.com/store/apps/details?id=com.pellenor.tihar", share.getStringExtra(Intent.EXTRA_TEXT));
        buttons.findViewById(R.id.btn_rate).performClick();
        assertEquals("market://details?id=com.pellenor.tihar", next().getDataString());
        buttons.findViewById(R.id.btn_setting).performClick();
        assertEquals(SettingActivity.class.getName(), next().getComponent().getClassName());

        Object[][] rows = {{"Videos", SongsAllActivity.class}, {"Gallery", GalleryActivity.class},
                {"Favourites", FavouriteFragment.class}, {"Request a song", RequestSongActivity.class},
                {"eCards", EcardsActivity.class}, {"Messages", MessageActivity.class},
                {"Create eCard", CreateEcardActivity.class}, {"Singers", ArtistallActivity.class},
                {"About us", AboutUsActivity.class}, {"Home", HomeFragment.class}};
        for (int i = 0; i < rows.length; i++) {
            // Rows 0 to 8 map to positions 2 to 10, and the last, Home, maps to position 1 and is
            // tested last so the screen ends on Home; for example, i = 7, "Singers", is position
            // 9.
            int position = i == 9 ? 1 : i + 2;
            View row = list.getAdapter().getView(position, null, list);
            assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.title)).getText().toString());
            list.performItemClick(row, position, position);
            idle();
            // A null intent means the row swapped a fragment instead, so the fragment in
            // content_frame is compared.
            Intent started = next();
            Class<?> screen = (Class<?>) rows[i][1];
            assertEquals(screen.getName(), started != null ? started.getComponent().getClassName()
                    : activity.getSupportFragmentManager().findFragmentById(R.id.content_frame).getClass().getName());
        }
        assertEquals("Home", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void drawerTitleSwapsWhileOpen() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle());
        drawer.closeDrawer(GravityCompat.START, false);
        assertEquals("Home", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void backAsksThenExitsWithinTwoSecondsThroughInterstitial() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // Back with the drawer open only closes it, so no toast has appeared yet.
        activity.onBackPressed();
        assertNull(ShadowToast.getTextOfLatestToast());
        drawer.closeDrawer(GravityCompat.START, false);

        activity.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        // 2100 ms passes the 2000 ms window, so the next press starts over with a new prompt
        // instead of exiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertTrue(activity.interstitialAd.isLoaded());
        // A second press inside the window, with the ad loaded, goes through the interstitial: the
        // activity ends up finishing and the shown ad no longer reports loaded.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertFalse(activity.interstitialAd.isLoaded());
    }
}
