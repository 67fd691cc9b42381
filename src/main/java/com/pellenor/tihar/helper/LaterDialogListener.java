/*
 * Dialog click handler that passes true to AppSetup.setRemindLater with the context it was built
 * with, whichever button was pressed.
 */
package com.pellenor.tihar.helper;

import android.content.Context;
import android.content.DialogInterface;

final class LaterDialogListener implements DialogInterface.OnClickListener {
    final Context context;

    LaterDialogListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppSetup.setRemindLater(context, true);
    }
}
