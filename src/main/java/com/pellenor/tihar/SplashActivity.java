package com.pellenor.tihar;

import android.os.Bundle;

/**
 * Launcher: shows the splash while the bundled database is copied, then opens MainActivity.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new CopyDatabaseTask(this).execute();
    }

    void onDatabaseReady() {
        new SplashCountDownTimer(this, 2000, 1000).start();
    }
}
