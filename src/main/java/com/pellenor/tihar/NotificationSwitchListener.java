/*
 * Applies the notification switch. When online, it stores the new state, subscribes to or
 * unsubscribes from the Firebase topic "subscribe", and shows a toast. When offline, it stores
 * nothing and flips the switch back. Every change is tracked as an event.
 */
package com.pellenor.tihar;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.pellenor.tihar.helper.AppPreferences;
import com.pellenor.tihar.helper.AppUtils;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 *  Listener for Notification Switch change.
 */
class NotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {

    private final SettingActivity activity;

    NotificationSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // The network check comes first, so a state is saved only when the matching topic request
        // is also made.
        if (AppUtils.isNetworkAvailable(activity.getApplicationContext())) {

            // Save notificationState
            activity.prefs.saveBoolean(AppPreferences.notificationKey, isChecked);

            if (isChecked)
            {
                Toast.makeText(activity.getApplicationContext(), "Notification is enabled", Toast.LENGTH_LONG).show();
                FirebaseMessaging.getInstance().subscribeToTopic("subscribe");

            }
            else
            {
                Toast.makeText(activity.getApplicationContext(), "Notification is disabled", Toast.LENGTH_LONG).show();
                FirebaseMessaging.getInstance().unsubscribeFromTopic("subscribe");
            }

        } else {
            Toast.makeText(activity.getApplicationContext(), "No internet connection", Toast.LENGTH_LONG).show();
            // Flipping the switch back shows that the change was not applied. The event below is
            // still tracked with the attempted value.
            activity.notifyCheckBox.setChecked(!isChecked);
        }

        //track Event
        AppUtils.trackEvent("checkbox-notification", "checked-" + isChecked);

    }
}
