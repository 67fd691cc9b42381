/*
 * Dialog button handler that finishes PlayerActivity for any button, since the which argument is
 * ignored.
 */
package com.pellenor.tihar;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
  final PlayerActivity activity;
  
  FinishDialogListener(PlayerActivity activity) {
    this.activity = activity;
  }
  
  public void onClick(DialogInterface dialog, int which) {
    this.activity.finish();
  }
}
