/*
 * Tests the singers list and a singer's page. idle advances the main looper by 600 ms of app time,
 * so that delayed tasks run as well. nextStarted reads the intents started through the application
 * context, and open builds ArtistDescActivity with an Artist extra and then idles before returning
 * it. The singer test also puts in a recording ad to check that play-all shows it.
 */
package com.pellenor.tihar;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.InterstitialAd;
import com.pellenor.tihar.datamanager.DatabaseHandler;
import com.pellenor.tihar.model.Artist;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.ContentServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SingersTest {

    /**
     * The prefix for the image urls given to the test artists.
     */
    static final String IMG = "http://api.media-service.example/img/";

    @Before
    public void setUp() throws Exception {
        ContentServer.start();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    ArtistDescActivity open(Artist artist) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ArtistDescActivity.class)
                .putExtra("SELECTED_ARTIST", artist);
        ArtistDescActivity a = Robolectric.buildActivity(ArtistDescActivity.class, in).setup().get();
        idle();
        return a;
    }

    @Test
    public void singersListSaysNoMoreArtistsOpensArtistAndHomeCloses() {
        ArtistallActivity a = Robolectric.buildActivity(ArtistallActivity.class).setup().get();
        assertEquals("Singers", a.getTitle().toString());
        // Thirty artists are added straight to the activity's list, and the adapter is then
        // notified of the change.
        for (int i = 1; i <= 30; i++) {
            a.artists.add(new Artist(i, "Singer " + i, "", IMG + i + ".png"));
        }
        a.adapter.notifyDataSetChanged();
        idle();
        a.listView.setSelection(29);
        idle();
        // Scrolling to the last row shows "No more Artists", and the row count stays at 30.
        assertEquals("No more Artists", ShadowToast.getTextOfLatestToast());
        assertEquals(30, a.listView.getCount());
        int toasts = ShadowToast.shownToastCount();
        a.listView.setSelection(0);
        idle();
        a.listView.setSelection(29);
        idle();
        // Scrolling away and back to the end gives exactly one more toast, so each arrival at the
        // end shows the toast again.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        // Tapping the first row starts the singer page with that Artist as a serializable extra.
        a.listView.performItemClick(a.listView.getChildAt(0), 0, 0);
        Intent artist = nextStarted();
        assertEquals(ArtistDescActivity.class.getName(), artist.getComponent().getClassName());
        assertEquals("Singer 1", ((Artist) artist.getSerializableExtra("SELECTED_ARTIST")).getName());

        shadowOf(a).clickMenuItem(android.R.id.home);
        assertTrue(a.isFinishing());
    }

    @Test
    public void artistScreenListsVideosHeaderRowAndPlayAll() throws Exception {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        // The artists column holds comma-separated ids. Singer 3 is in videos 1 ("3,4") and 3
        // ("6,3"), but not in video 4: "13" contains the digit 3 but not the id 3.
        String[][] rows = {{"1", "3,4", "a1", "2024-10-01"}, {"2", "5", "b2", "2024-10-02"}, {"3", "6,3", "c3,c4", "2024-10-03"},
                {"4", "13", "d4", "2024-10-04"}};
        for (String[] r : rows) {
            db.insertRow("videos", new JSONObject().put("id", r[0]).put("name", "Song " + r[0]).put("artists", r[1])
                    .put("parts", r[2]).put("published_date", r[3]).put("description", "About"));
        }
        ArtistDescActivity a = open(new Artist(3, "Chandra Thapa", IMG + "c.png", IMG + "big.png"));
        assertEquals("Chandra Thapa", a.getTitle().toString());
        assertEquals("Chandra Thapa", a.collapsingToolbar.getTitle().toString());
        // Only the two videos that name singer 3 are listed.
        assertEquals(2, a.recyclerView.getAdapter().getItemCount());

        // The header opens the full-screen viewer with the singer's name and the fourth Artist
        // argument as the image path.
        a.findViewById(R.id.header).performClick();
        Intent full = nextStarted();
        assertEquals(FullScreenImageActivity.class.getName(), full.getComponent().getClassName());
        assertEquals("Chandra Thapa", full.getStringExtra("title"));
        assertEquals(IMG + "big.png", full.getStringExtra("path"));

        View row = a.recyclerView.getChildAt(1);
        // A RecyclerView has no performItemClick, so a down and an up event 50 ms apart are sent
        // to the centre of the second row.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        a.recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        a.recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent detail = nextStarted();
        assertEquals(SongDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The second row is video 1.
        assertEquals(1, detail.getIntExtra("id", 0));

        // A recording subclass is swapped in for the ad and loaded, so the test can see whether
        // play-all shows it.
        ShownInterstitialAd ad = new ShownInterstitialAd(a);
        a.interstitialAd = ad;
        a.interstitialAd.setAdListener(new ArtistDescAdListener(a));
        a.loadInterstitialAd();
        a.findViewById(R.id.fab_playall).performClick();
        assertTrue(ad.shown);
        Intent play = nextStarted();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        // The path joins the parts of the listed videos in list order, video 3 then video 1:
        // "c3,c4" then "a1".
        assertEquals("c3,c4,a1", play.getStringExtra("path"));

        // A singer with no image urls gets the splash drawable in the header.
        ImageView header = (ImageView) open(new Artist(5, "Ekraj Magar", "", "")).findViewById(R.id.header);
        assertEquals(R.drawable.splash, shadowOf(header.getDrawable()).getCreatedFromResId());
    }
}
