/*
 * Shares the app's store page. It builds the link from the package name, wraps AppUtils' share
 * intent in a system chooser titled "Share this App", and starts it.
 */
package com.pellenor.tihar;

import android.content.Intent;
import android.view.View;

import com.pellenor.tihar.helper.AppUtils;

/**
 * Listener for share app click button.
 */
class ShareAppClickListener implements View.OnClickListener {

    private final AboutUsActivity activity;

    ShareAppClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String shareUrl = "http://play.google.com/store/apps/details?id=" + activity.getPackageName();
        activity.startActivity(Intent.createChooser( AppUtils.createShareIntent("Watch Hindi Songs", shareUrl) ,"Share this App"));
    }
}
