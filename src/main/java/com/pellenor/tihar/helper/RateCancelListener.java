/*
 * Cancel handler for a dialog. When the dialog is cancelled, for example with the back button, it
 * calls AppSetup.markRateDone with the context it holds.
 */
package com.pellenor.tihar.helper;

import android.content.Context;
import android.content.DialogInterface;

final class RateCancelListener implements DialogInterface.OnCancelListener {
    final Context context;

    RateCancelListener(Context context) {
        this.context = context;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Mark as Rate Done
        AppSetup.markRateDone(context);
    }
}
