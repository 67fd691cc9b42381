/*
 * Checks app start-up under Robolectric. On an empty database the splash screen fills the videos
 * table and hands over to MainActivity, which opens on the home fragment. A table that already
 * holds a row is left as it is. runSplash drives the main looper and polls for the started
 * activity, because the splash does its work over looper time and possibly on other threads.
 */
package com.pellenor.tihar;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.pellenor.tihar.datamanager.DatabaseHandler;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubs.ContentServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    /**
     * Polls up to 100 times, each step advancing the looper clock 100 ms and sleeping 20 ms, so it
     * gives up with null after about 10 s of looper time.
     */
    private Intent runSplash(SplashActivity splash) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void splashCopiesDatabaseAndOpensHome() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ContentServer.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = runSplash(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(25, new DatabaseHandler(context).getTablePage("videos", 0, 100).length());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
        assertEquals("Home", main.getSupportActionBar().getTitle());
    }

    @Test
    public void filledDatabaseIsNotOverwritten() throws Exception {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        db.insertRow("videos", new JSONObject("{\"id\":\"7\",\"name\":\"Mine\"}"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(runSplash(splash));
        // One row, not 25: the splash's fill is skipped when the table already has data.
        assertEquals(1, db.getTablePage("videos", 0, 100).length());
    }
}
