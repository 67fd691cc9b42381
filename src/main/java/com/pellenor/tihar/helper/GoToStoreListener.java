/*
 * Positive-button handler of the update dialog. It opens the app's store page but records no check
 * time, so a later checkForUpdate while online can run the version check again.
 */
package com.pellenor.tihar.helper;

import android.content.Context;
import android.content.DialogInterface;

final class GoToStoreListener implements DialogInterface.OnClickListener {
    final Context context;

    GoToStoreListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        AppUtils.openStorePage(context);
    }
}
