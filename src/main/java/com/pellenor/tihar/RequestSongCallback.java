/*
 * Handles the reply to a song request sent by RequestSongClickListener. On success or error it
 * logs the outcome and shows a status line in the activity's title view. It then clears the
 * sending flag so a new request can go out.
 */
package com.pellenor.tihar;

import android.os.Bundle;

import com.pellenor.tihar.datamanager.AppConfig;
import com.pellenor.tihar.datamanager.ResponseListener;

class RequestSongCallback implements ResponseListener {
  final RequestSongClickListener clickListener;
  
  RequestSongCallback(RequestSongClickListener clickListener) {
    this.clickListener = clickListener;
  }
  
  @Override
  public void onError(int code, String message, String url) {
    // Only the message is logged; the error code and url are not used.
    this.clickListener.activity.logDebug("RequestSong", message);
    this.clickListener.activity.titleView.setText("Request sent Failed, Try again");
    this.clickListener.activity.sending = false;
  }
  
  @Override
  public void onResponse(Bundle bundle) {
    this.clickListener.activity.logDebug("RequestSong", bundle.getString(AppConfig.KEY_RESPONSE));
    this.clickListener.activity.titleView.setText("Request sent completed");
    this.clickListener.activity.sending = false;
  }
}
