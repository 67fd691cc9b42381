/*
 * Lists messages. Each row of the local "messages" table contributes its "message" string, in
 * table order, and a MessageAdapter draws them with the row_message layout.
 */
package com.pellenor.tihar;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.pellenor.tihar.datamanager.DatabaseHandler;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity {
	List messages;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		setTitle("Messages");
		JSONArray rows = new DatabaseHandler(getApplicationContext()).getTableRows("messages");
		this.messages = new ArrayList();
		for (int i = 0; i < rows.length(); i++) {
			// A row that lacks "message" still adds an entry, because optString returns an empty
			// string in that case.
			this.messages.add(rows.optJSONObject(i).optString("message"));
		}
		ListView listView = findViewById(R.id.message_lv);
		listView.setAdapter(new MessageAdapter(this, this, R.layout.row_message, this.messages));
	}
}
