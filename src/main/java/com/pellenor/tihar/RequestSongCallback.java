package com.pellenor.tihar;

import android.os.Bundle;

import com.pellenor.tihar.datamanager.AppConfig;
import com.pellenor.tihar.datamanager.ResponseListener;

/**
 * Both outcomes clear sending so a new request can be sent, and both update titleView with the
 * result.
 */
class RequestSongCallback implements ResponseListener {
  final RequestSongClickListener holder;
  
  RequestSongCallback(RequestSongClickListener holder) {
    this.holder = holder;
  }
  
  @Override
  public void onError(int code, String message, String response) {
    this.holder.activity.logDebug("RequestSong", message);
    this.holder.activity.titleView.setText("Request sent Failed, Try again");
    this.holder.activity.sending = false;
  }
  
  @Override
  public void onResponse(Bundle bundle) {
    this.holder.activity.logDebug("RequestSong", bundle.getString(AppConfig.KEY_RESPONSE));
    this.holder.activity.titleView.setText("Request sent completed");
    this.holder.activity.sending = false;
  }
}
