/*
 * Click handler on the about screen that opens the app's store page through AppUtils, passing the
 * application context.
 */
package com.pellenor.tihar;

import android.view.View;

import com.pellenor.tihar.helper.AppUtils;

class AboutUsClickListener implements View.OnClickListener {
  final AboutUsActivity activity;
  
  AboutUsClickListener(AboutUsActivity aboutUsActivity) {
      activity = aboutUsActivity;
  }
  
  public void onClick(View view) {
    AppUtils.openStorePage(activity.getApplicationContext());
  }
}
