/*
 * Click handler for the drawer's rate button; it opens the app's store page using the context held
 * by the adapter it was built with.
 */
package com.pellenor.tihar.adapter2;

import android.view.View;

import com.pellenor.tihar.helper.AppUtils;

class RateClickListener implements View.OnClickListener {
    final DrawerAdapter adapter;

    RateClickListener(DrawerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        AppUtils.openStorePage(adapter.context);
    }
}
