/*
 * Shows two switches for stored booleans, notifications and notification sound. Each switch is
 * first set from AppPreferences and then given a listener that receives this activity. Only the
 * notification switch is kept in a field, so it can be reached later through the activity; the
 * sound switch exists only as a local.
 */
package com.pellenor.tihar;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.CompoundButton;

import com.pellenor.tihar.helper.AppPreferences;

public class SettingActivity extends BaseActivity {
	AppPreferences prefs;
	CompoundButton notifyCheckBox;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		setTitle("Settings");
		this.prefs = new AppPreferences(getApplicationContext());
		// Checked state is set before the listeners, so showing the saved state saves nothing.
		this.notifyCheckBox = findViewById(R.id.notify_switch);
		this.notifyCheckBox.setChecked(this.prefs.getBoolean(AppPreferences.notificationKey));
		this.notifyCheckBox.setOnCheckedChangeListener(new NotificationSwitchListener(this));
		CompoundButton soundSwitch = findViewById(R.id.sound_switch);
		soundSwitch.setChecked(this.prefs.getBoolean(AppPreferences.notificationSoundKey));
		soundSwitch.setOnCheckedChangeListener(new SoundSwitchListener(this));
	}
}
