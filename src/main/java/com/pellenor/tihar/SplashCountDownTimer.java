package com.pellenor.tihar;

import android.content.Intent;
import android.os.CountDownTimer;

/**
 * Launch main activity after delay.
 */
class SplashCountDownTimer extends CountDownTimer {

    private final SplashActivity activity;

    /**
     * @param activity Splash activity.
     * @param millisInFuture Delay in ms.
     * @param countDownInterval Interval is ms.
     */
    SplashCountDownTimer(SplashActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    /**
     * Finishing the splash keeps Back from returning to it. CLEAR_TOP removes any activities above
     * an existing main screen.
     */
    @Override
    public void onFinish() {
        activity.startActivity(new Intent(activity, MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        activity.finish();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Nothing do to.
    }
}
