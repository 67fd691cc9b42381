/*
 * Decides, from counters kept in AppPreferences, when the rate dialog appears. showRatePrompt
 * counts each call as a start and shows the dialog when it is due, while setRemindLater and
 * markRateDone change when, or whether, it comes back.
 */
package com.pellenor.tihar.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

/*Rate prompt: shown from the 5th app start on, until the user rates or cancels it; "Later" waits another 5 starts*/
public class AppSetup {
    static final int START_COUNT = 5;
    static final String startsKey = "rate_starts";
    static final String remindAtKey = "rate_remind_at";
    static final String rateDoneKey = "rate_done";

    public static void showRatePrompt(Activity activity) {
        AppPreferences prefs = new AppPreferences(activity);
        int starts = prefs.getInt(startsKey) + 1;
        prefs.saveInt(startsKey, starts);
        // With no reminder stored, the dialog shows from start 5. setRemindLater(true) at start 7
        // stores 12, so starts 8 to 11 return here. Math.max keeps 5 as the floor when the
        // reminder is 0.
        if (prefs.getBoolean(rateDoneKey) || starts < Math.max(START_COUNT, prefs.getInt(remindAtKey))) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Rate this app")
                .setMessage("If you enjoy this app, please take a moment to rate it. Thanks for your support!")
                .setPositiveButton("Rate now", new RateDialogListener(activity))
                .setNegativeButton("Later", new LaterDialogListener(activity))
                .setOnCancelListener(new RateCancelListener(activity))
                .create()
                .show();
    }

    public static void setRemindLater(Context context, boolean later) {
        AppPreferences prefs = new AppPreferences(context);
        // Passing false writes 0, which falls back to the START_COUNT floor, so unless rating is
        // marked done, any start from 5 on shows the dialog again.
        prefs.saveInt(remindAtKey, later ? prefs.getInt(startsKey) + START_COUNT : 0);
    }

    public static void markRateDone(Context context) {
        new AppPreferences(context).saveBoolean(rateDoneKey, true);
    }
}
