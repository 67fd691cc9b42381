/*
 * Click handler for the drawer's share button; it passes the adapter's context to
 * AppUtils.shareApp, which opens a chooser offering the app's store link.
 */
package com.pellenor.tihar.adapter2;

import android.view.View;

import com.pellenor.tihar.helper.AppUtils;

class ShareClickListener implements View.OnClickListener {
    final DrawerAdapter adapter;

    ShareClickListener(DrawerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        AppUtils.shareApp(adapter.context);
    }
}
