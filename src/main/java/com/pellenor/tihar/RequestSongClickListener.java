/*
 * Send button handler for the song request form. A click is refused while a request is in flight
 * or when there is no network. Otherwise the form is validated, the fields are packed into the
 * activity's requestParams, and a POST starts through the activity's requestSender. The sending
 * flag set here is cleared by RequestSongCallback once a response or error arrives.
 */
package com.pellenor.tihar;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.pellenor.tihar.datamanager.AppConfig;
import com.pellenor.tihar.helper.AppUtils;

import java.util.HashMap;

class RequestSongClickListener implements View.OnClickListener {
  final RequestSongActivity activity;
  
  RequestSongClickListener(RequestSongActivity requestSongActivity) {
      activity = requestSongActivity;
  }
  
  public void onClick(View view) {
    if (activity.sending) {
      Snackbar.make(this.activity.findViewById(R.id.container), "Request is in progress", Snackbar.LENGTH_SHORT).show();
    } else if (!AppUtils.isNetworkAvailable(this.activity.getApplicationContext())) {
      this.activity.showMessage("No internet connection.");
    } else {
      String name = this.activity.nameEdit.getText().toString();
      String message = this.activity.messageEdit.getText().toString();
      String email = this.activity.emailEdit.getText().toString();
      // Checks run in order and only the first failure is shown: name of at least 3 characters,
      // message of at least 10, then email format. Earlier errors are cleared first.
      this.activity.nameLayout.setError(null);
      this.activity.messageLayout.setError(null);
      this.activity.emailLayout.setError(null);
      if (name.length() < 3) {
        this.activity.nameLayout.setError("Min 3 characters required");
      } else if (message.length() < 10) {
        this.activity.messageLayout.setError("Min 10 characters required");
      } else if (!email.matches("\\w[-.\\+_\\w]*@\\w[-._\\w]*\\w\\.\\w\\w+")) {
        this.activity.emailLayout.setError("Invalid email");
      } else {
        this.activity.requestParams = new HashMap();
        this.activity.requestParams.put("action", "request_song");
        this.activity.requestParams.put("name", name);
        this.activity.requestParams.put("message", message);
        this.activity.requestParams.put("email", email);
        // Fixed type tag sent with every request.
        this.activity.requestParams.put("type", "PellenorTihar");
        this.activity.sending = true;
        // Name and message are cleared after sending, but the email is kept for the next request.
        this.activity.nameEdit.getText().clear();
        this.activity.messageEdit.getText().clear();
        this.activity.titleView.setVisibility(View.VISIBLE);
        this.activity.titleView.setText("Sending song request");
        this.activity.sendButton.setBackgroundResource(R.color.primary_light);
        this.activity.requestSender.executeRequest(this.activity.requestParams, "https://api.songrequests.example/v2/", AppConfig.REQUEST_POST);
        this.activity.requestSender.setListener(new RequestSongCallback(this));
      } 
    } 
  }
}
