/*
 * Negative-button handler of the update dialog. It stores the current time under vCode, so
 * checkForUpdate skips the version check for the next six hours.
 */
package com.pellenor.tihar.helper;

import android.content.Context;
import android.content.DialogInterface;

final class LaterUpdateListener implements DialogInterface.OnClickListener {
    final Context context;

    LaterUpdateListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        AppUtils.saveLongPreference(context, "vCode", System.currentTimeMillis());
    }
}
