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
     * setRingtone shows the outcome itself: the confirmation, or the message without telephony.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        home.setRingtone();
    }
}
