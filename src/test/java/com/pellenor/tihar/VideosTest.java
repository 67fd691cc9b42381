/*
 * Exercises the video screens under Robolectric against rows seeded straight into the database:
 * the paged all-videos list with search, favourite toggling, the detail screen and its view
 * counter, the favourites fragment with play-all and its interstitial, and the player. Helpers
 * advance the main looper so that paging, fragment changes and list updates posted there have run
 * before each assertion. Lists show rows highest id first, so seeded row n appears as "Song n"
 * near the top.
 */
package com.pellenor.tihar;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayerView;
import com.pellenor.tihar.datamanager.DatabaseHandler;
import com.pellenor.tihar.model.Video;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import stubs.ContentServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {

    DatabaseHandler db;

    @Before
    public void setUp() throws Exception {
        ContentServer.start();
        db = new DatabaseHandler(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Clears the player failure flag that the last test sets, so it cannot carry into tests
        // run later.
        YouTubePlayerView.failInitialize = false;
    }

    /**
     * Inserts rows with ids 1 to n, each named "Song i" with part "pi", a view count of 7 and the
     * given fav flag, where "1" marks a favourite; an n of 0 inserts nothing.
     */
    void seed(int n, String fav) throws Exception {
        for (int i = 1; i <= n; i++) {
            db.insertRow("videos", new JSONObject().put("id", i).put("name", "Song " + i).put("parts", "p" + i)
                    .put("artist_names", "Asha " + i).put("description", "About " + i).put("fav", fav)
                    .put("view", 7).put("published_date", "2024-10-10")
                    .put("img", "http://api.media-service.example/img/" + i + ".png"));
        }
    }

    static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Selecting the last row and idling 600 ms lets the list's end-of-scroll paging append the
     * next page or show its no-more toast.
     */
    static void scrollToEnd(ListView list) {
        list.setSelection(list.getCount() - 1);
        idle(600);
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void videosListPagesByTwentyThenSaysNoMore() throws Exception {
        seed(40, "0");
        SongsAllActivity a = Robolectric.buildActivity(SongsAllActivity.class).setup().get();
        idle(100);
        // The first page holds 20 rows, highest id first, so 40 seeded rows show Song 40 down to
        // Song 21.
        assertEquals(20, a.listView.getCount());
        assertEquals("Song 40", ((Video) a.listView.getItemAtPosition(0)).getTitle());
        scrollToEnd(a.listView);
        assertEquals(40, a.listView.getCount());
        assertEquals("Song 1", ((Video) a.listView.getItemAtPosition(39)).getTitle());
        scrollToEnd(a.listView);
        assertEquals(40, a.listView.getCount());
        // A third page is empty, so the count stays 40 and a toast reports it.
        assertEquals("No more videos", ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        a.listView.setSelection(0);
        scrollToEnd(a.listView);
        // Reaching the end again shows the toast once more, so it is raised on each fetch that
        // finds nothing, not once per list.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void searchShowsOnlyMatchingNames() throws Exception {
        seed(45, "0");
        ActivityController<SongsAllActivity> c = Robolectric.buildActivity(SongsAllActivity.class).setup();
        ListView list = c.get().listView;
        idle(100);
        // A second page is loaded first, so the count below also shows that a search replaces the
        // loaded rows instead of adding to them.
        scrollToEnd(list);
        c.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Song 3"));
        idle(100);
        scrollToEnd(list);
        // Of ids 1 to 45, only Song 3 and Song 30 to Song 39 start with "Song 3", which gives 11
        // rows.
        assertEquals(11, list.getCount());
        for (int i = 0; i < list.getCount(); i++) {
            assertTrue(((Video) list.getItemAtPosition(i)).getTitle().startsWith("Song 3"));
        }
    }

    @Test
    public void rowStarStoresFavouriteAndRowOpensDetail() throws Exception {
        seed(3, "0");
        SongsAllActivity a = Robolectric.buildActivity(SongsAllActivity.class).setup().get();
        idle(100);
        // Child 0 is the highest id, 3; one click stores it as a favourite and a second click
        // clears it.
        a.listView.getChildAt(0).findViewById(R.id.img_favourite).performClick();
        assertEquals(3, new Video(db.getFavourites(0).getJSONObject(0)).getVideoId());
        assertEquals(1, db.getFavourites(0).length());
        a.listView.getChildAt(0).findViewById(R.id.img_favourite).performClick();
        assertEquals(0, db.getFavourites(0).length());
        a.listView.getChildAt(1).findViewById(R.id.row_wrapper).performClick();
        Intent detail = nextStarted();
        assertEquals(SongDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Child 1 is id 2, which is passed to the detail screen as the int extra "id".
        assertEquals(2, detail.getIntExtra("id", 0));
    }

    @Test
    public void detailShowsVideoCountsViewsTogglesStarAndPlaysParts() throws Exception {
        seed(2, "0");
        db.insertRow("videos", new JSONObject().put("id", 9).put("name", "Deusi Re").put("parts", "a1,b2")
                .put("artist_names", "Chandra Thapa").put("description", "<b>Tihar</b> song").put("view", 7));
        Intent in = new Intent(RuntimeEnvironment.getApplication(), SongDetailActivity.class).putExtra("id", 9);
        SongDetailActivity a = Robolectric.buildActivity(SongDetailActivity.class, in).setup().get();
        assertEquals("Deusi Re", ((TextView) a.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("Chandra Thapa", ((TextView) a.findViewById(R.id.txt_artists)).getText().toString());
        // The description's HTML tags are dropped from the shown text.
        assertEquals("Tihar song", ((TextView) a.findViewById(R.id.txt_description)).getText().toString());
        // Each opening of the detail screen adds one to the stored count: 7 becomes 8, a second
        // opening makes 9, and video 1 keeps its seeded 7.
        assertEquals(8, new Video(db.getVideoById(9).getJSONObject(0)).getViewCount());
        Robolectric.buildActivity(SongDetailActivity.class, in).setup();
        assertEquals(9, new Video(db.getVideoById(9).getJSONObject(0)).getViewCount());
        assertEquals(7, new Video(db.getVideoById(1).getJSONObject(0)).getViewCount());

        a.findViewById(R.id.fabBtn).performClick();
        assertEquals(9, new Video(db.getFavourites(0).getJSONObject(0)).getVideoId());
        a.findViewById(R.id.fabBtn).performClick();
        assertEquals(0, db.getFavourites(0).length());

        // The overlay starts the player with the video's name and its raw comma-separated parts
        // string as "path".
        a.findViewById(R.id.imageViewOverLay).performClick();
        Intent play = nextStarted();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("Deusi Re", play.getStringExtra("name"));
        assertEquals("a1,b2", play.getStringExtra("path"));
    }

    /**
     * Idles after each step so the fragment change is committed before the caller looks up
     * FavouriteFragment.
     */
    MainActivity openFavourites() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        m.findViewById(R.id.ll_fav).performClick();
        idle(100);
        return m;
    }

    @Test
    public void favouritesPageThenPlayAllAfterInterstitial() throws Exception {
        seed(25, "1");
        // A non-favourite row, so the counts below prove that only fav "1" rows are listed and
        // played.
        db.insertRow("videos", new JSONObject().put("id", 30).put("name", "Not fav").put("parts", "x").put("fav", "0"));
        MainActivity m = openFavourites();
        FavouriteFragment f = (FavouriteFragment) m.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertEquals(20, f.favouriteList.getCount());
        scrollToEnd(f.favouriteList);
        assertEquals(25, f.favouriteList.getCount());
        scrollToEnd(f.favouriteList);
        assertEquals("No more favorites", ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        f.favouriteList.setSelection(0);
        scrollToEnd(f.favouriteList);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        // Swaps in an ad the test can watch, wired to the fragment's close listener and loaded
        // before play-all is tapped.
        ShownInterstitialAd ad = new ShownInterstitialAd(m);
        f.interstitialAd = ad;
        f.interstitialAd.setAdListener(new InterstitialCloseListener(f));
        f.requestInterstitial();
        m.findViewById(R.id.btn_playall).performClick();
        assertTrue(ad.shown);
        Intent play = nextStarted();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        // The expected path lists all 25 favourites highest id first, p25 through p1, with the
        // non-favourite's part x left out.
        String[] ids = new String[25];
        for (int i = 0; i < 25; i++) {
            ids[i] = "p" + (25 - i);
        }
        assertEquals(String.join(",", ids), play.getStringExtra("path"));
        // After the ad closes and playback starts, a fresh interstitial is expected to be loaded
        // for the next tap.
        assertTrue(f.interstitialAd.isLoaded());
    }

    @Test
    public void noFavouritesAddOpensVideosThenPlayIconOnReturn() throws Exception {
        seed(3, "0");
        MainActivity m = openFavourites();
        android.widget.ImageView button = (android.widget.ImageView) m.findViewById(R.id.btn_playall);
        // With no favourites, the play-all button shows the add icon and opens the video list for
        // a result.
        assertEquals(R.drawable.ic_add_white_24dp, shadowOf(button.getDrawable()).getCreatedFromResId());
        button.performClick();
        Intent videos = shadowOf(m).getNextStartedActivityForResult().intent;
        assertEquals(SongsAllActivity.class.getName(), videos.getComponent().getClassName());
        // Favourites are set directly in the database while the list is open, as if they were
        // picked there.
        db.setFavourite("2", true);
        db.setFavourite("3", true);
        // Even a cancelled result makes the fragment reload: there are now two favourites with
        // Song 3 first, and the button turns into play.
        shadowOf(m).receiveResult(videos, Activity.RESULT_CANCELED, null);
        idle(100);
        assertEquals(R.drawable.ic_play_arrow_white_24dp, shadowOf(button.getDrawable()).getCreatedFromResId());
        ListView list = ((FavouriteFragment) m.getSupportFragmentManager().findFragmentById(R.id.content_frame)).favouriteList;
        assertEquals(2, list.getCount());
        assertEquals("Song 3", ((Video) list.getItemAtPosition(0)).getTitle());
    }

    @Test
    public void playerPlaysIdsInOrderLeavesFullscreenOnBackAndFailureCloses() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("name", "Favorite List").putExtra("path", "c3,a1,b2");
        PlayerActivity p = Robolectric.buildActivity(PlayerActivity.class, in).setup().get();
        // The comma-separated path becomes the player's id list in the same order.
        assertEquals(Arrays.asList("c3", "a1", "b2"), p.player.getVideoIds());
        assertEquals("Favorite List", ((TextView) p.findViewById(R.id.player_title)).getText().toString());
        p.player.setFullscreen(true);
        // While fullscreen, back only leaves fullscreen; the next back finishes the activity.
        p.onBackPressed();
        assertFalse(p.player.isFullscreen());
        assertFalse(p.isFinishing());
        p.onBackPressed();
        assertTrue(p.isFinishing());

        // Makes player set-up fail; the error dialog's positive button must close the activity.
        YouTubePlayerView.failInitialize = true;
        PlayerActivity failed = Robolectric.buildActivity(PlayerActivity.class, in).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        assertTrue(failed.isFinishing());
    }
}
