/*
 * Tests the update and rate prompts shown from MainActivity. The update check compares the
 * server's version with the app's and keeps its last postpone time under "vCode", where 0 means
 * check now. Here a postponed prompt stays silent at 5 hours and returns at 7. The rate prompt
 * counts calls to AppSetup.showRatePrompt and stops for good once the user rates or cancels.
 */
package com.pellenor.tihar.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.pellenor.tihar.MainActivity;
import com.pellenor.tihar.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.ContentServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateAndRateTest {
    static final long HOUR = 3600000;
    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        ContentServer.start();
    }

    @After
    public void tearDown() {
        ContentServer.reset();
    }

    /**
     * Waits for at least the given number of dialogs, then insists on exactly that many, so an
     * extra prompt fails the test.
     */
    static AlertDialog waitForDialog(int shown) throws InterruptedException {
        Wait.until(() -> ShadowDialog.getShownDialogs().size() >= shown);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Idles the looper after the click so that the button's handler, posted there, has run.
     */
    void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void assertStorePageOpened() {
        assertEquals("market://details?id=com.pellenor.tihar",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void newerVersionAsksToUpdateAndLaterWaitsSixHours() throws Exception {
        ContentServer.setVersion(2, "2.0");
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = waitForDialog(1);
        assertTrue(shadowOf(dialog).getMessage().toString().contains("2.0"));
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertStorePageOpened();
        // Choosing update does not postpone, so the check time stays 0.
        assertEquals(0, AppUtils.getLongPreference(context, "vCode"));

        AppUtils.checkForUpdate(activity);
        click(waitForDialog(2), DialogInterface.BUTTON_NEGATIVE);
        // Choosing later stamps the current time. That silences the next check and one from 5
        // hours ago; both are proven silent when the third dialog is counted.
        assertTrue(System.currentTimeMillis() - AppUtils.getLongPreference(context, "vCode") < HOUR);
        AppUtils.checkForUpdate(activity);
        AppUtils.saveLongPreference(context, "vCode", System.currentTimeMillis() - 5 * HOUR);
        AppUtils.checkForUpdate(activity);

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        AppUtils.saveLongPreference(context, "vCode", 0);
        AppUtils.checkForUpdate(activity);
        CountDownLatch queued = new CountDownLatch(1);
        // A task on the serial executor runs after those queued before it, so once it has run, the
        // offline check's background work has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(queued::countDown);
        assertTrue(queued.await(5, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        shadowOf(cm).setActiveNetworkInfo(online);
        // Seven hours after postponing, the prompt is shown again.
        AppUtils.saveLongPreference(context, "vCode", System.currentTimeMillis() - 7 * HOUR);
        AppUtils.checkForUpdate(activity);
        waitForDialog(3);
    }

    /**
     * Calls the rate prompt up to 20 times and returns the call on which a new dialog appeared, or
     * 0 if none did.
     */
    int startsUntilPrompt(Activity activity) {
        int shown = ShadowDialog.getShownDialogs().size();
        for (int starts = 1; starts <= 20; starts++) {
            AppSetup.showRatePrompt(activity);
            if (ShadowDialog.getShownDialogs().size() > shown) return starts;
        }
        return 0;
    }

    @Test
    public void ratePromptAfterFiveStartsLaterPostponesRateAndCancelEndIt() throws Exception {
        // A fresh check time keeps the update prompt from showing among the counted dialogs.
        AppUtils.saveLongPreference(context, "vCode", System.currentTimeMillis());
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(4, startsUntilPrompt(activity));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate this app", shadowOf(dialog).getTitle().toString());
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        // Later restarts the count, so five more calls bring the prompt back; rating then ends it
        // within 20 calls.
        assertEquals(5, startsUntilPrompt(activity));
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertStorePageOpened();
        assertEquals(0, startsUntilPrompt(activity));

        // Clearing the default preferences resets the count, so five calls prompt again;
        // cancelling then also ends it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
        assertEquals(5, startsUntilPrompt(activity));
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, startsUntilPrompt(activity));
    }
}
