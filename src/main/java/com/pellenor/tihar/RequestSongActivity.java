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
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		setTitle("Request a song");
		this.titleView = (TextView) findViewById(R.id.title_tv);
		this.nameEdit = (EditText) findViewById(R.id.name_et);
		this.messageEdit = (EditText) findViewById(R.id.message_et);
		this.emailEdit = (EditText) findViewById(R.id.email_et);
		this.nameLayout = (TextInputLayout) findViewById(R.id.name_layout);
		this.messageLayout = (TextInputLayout) findViewById(R.id.message_layout);
		this.emailLayout = (TextInputLayout) findViewById(R.id.email_layout);
		this.requestSender = new ServerRequest();
		this.sendButton = findViewById(R.id.send_btn);
		this.sendButton.setOnClickListener(new RequestSongClickListener(this));
	}

	void logDebug(String tag, String message) {
		Log.d(tag, message);
	}
}
