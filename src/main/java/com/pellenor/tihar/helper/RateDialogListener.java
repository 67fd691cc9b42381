/*
 * Dialog click handler that first calls AppSetup.markRateDone and then opens the app's store page,
 * both with the context it was built with.
 */
package com.pellenor.tihar.helper;

import android.content.Context;
import android.content.DialogInterface;

final class RateDialogListener implements DialogInterface.OnClickListener {
    final Context context;

    RateDialogListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Mark as Rate Done
        AppSetup.markRateDone(context);
        // markRateDone has already run if opening the store throws.
        AppUtils.openStorePage(context);
    }
}
