package com.pellenor.tihar;

import android.content.DialogInterface;

/**
 * Listener for ringtone confirm confirmation.
 */
class SetRingtoneConfirmListener implements DialogInterface.OnClickListener {

    private final HomeFragment home;

    SetRingtoneConfirmListener(HomeFragment home) {
        this.home = home;
    }

    /**
     * Shows the confirmation once setRingtone returns. The wording follows isPellenor.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        home.setRingtone();
        home.showSnackbar((home.isPellenor ? "Pellenor" : "Tihar") + " Dhoon is set as Ringtone.");
    }
}
