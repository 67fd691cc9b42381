/*
 * Sets up the song request form. It binds the title, the name, message and email fields with their
 * TextInputLayout wrappers, and a send button, and creates one ServerRequest for the screen. Send
 * clicks go to RequestSongClickListener, which receives this activity and can therefore reach
 * these package-private fields; onCreate itself sends nothing.
 */
package com.pellenor.tihar;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pellenor.tihar.datamanager.ServerRequest;

import java.util.HashMap;

public class RequestSongActivity extends BaseActivity {
	boolean sending;
	TextView titleView;
	EditText nameEdit;
	EditText messageEdit;
	EditText emailEdit;
	TextInputLayout nameLayout;
	TextInputLayout messageLayout;
	TextInputLayout emailLayout;
	HashMap requestParams;
	View sendButton;
	ServerRequest requestSender;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_request_song);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		setTitle("Request a song");
		this.titleView = findViewById(R.id.title_tv);
		this.nameEdit = findViewById(R.id.name_et);
		this.messageEdit = findViewById(R.id.message_et);
		this.emailEdit = findViewById(R.id.email_et);
		this.nameLayout = findViewById(R.id.name_layout);
		this.messageLayout = findViewById(R.id.message_layout);
		this.emailLayout = findViewById(R.id.email_layout);
		this.requestSender = new ServerRequest();
		this.sendButton = findViewById(R.id.send_btn);
		this.sendButton.setOnClickListener(new RequestSongClickListener(this));
	}

	/**
	 * Logs at debug level under the caller's tag, for code that holds this activity.
	 */
	void logDebug(String tag, String message) {
		Log.d(tag, message);
	}
}
