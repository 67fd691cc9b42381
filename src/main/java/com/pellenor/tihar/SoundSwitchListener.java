/*
 * Saves the notification-sound switch state to the app preferences and logs the change as an
 * analytics event.
 */
package com.pellenor.tihar;

import android.widget.CompoundButton;

import com.pellenor.tihar.helper.AppPreferences;
import com.pellenor.tihar.helper.AppUtils;

/**
 * Listener for SoundSwitch change.
 */
class SoundSwitchListener implements CompoundButton.OnCheckedChangeListener {

    private final SettingActivity activity;

    SoundSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    /**
     * Unlike the notification switch, there is no network check here, so every change is stored
     * and the switch is never reverted.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Save notification sound state
        activity.prefs.saveBoolean(AppPreferences.notificationSoundKey, isChecked);

        //track event
        AppUtils.trackEvent("checkbox-sound", "checked-" + isChecked);

    }
}
