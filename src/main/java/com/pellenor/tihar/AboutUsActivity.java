/*
 * Sets up the About us screen: a toolbar with an up arrow, three text views filled from static
 * strings in AppUtils, and rate and share buttons whose clicks are handled by listener objects
 * built with this activity.
 */
package com.pellenor.tihar;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.pellenor.tihar.helper.AppUtils;

public class AboutUsActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		setTitle("About us");
		((TextView) findViewById(R.id.disclaimer_tv)).setText(AppUtils.disclaimerText);
		((TextView) findViewById(R.id.terms_tv)).setText(AppUtils.termsText);
		((TextView) findViewById(R.id.help_tv)).setText(AppUtils.helpText);
		// Both listeners are created once here and hold this activity for as long as the buttons
		// keep them.
		findViewById(R.id.rate_btn).setOnClickListener(new AboutUsClickListener(this));
		findViewById(R.id.share_btn).setOnClickListener(new ShareAppClickListener(this));
	}
}
