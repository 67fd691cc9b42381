/*
 * Runs when an interstitial ad closes: exits the app if MainActivity set exitAfterAd, otherwise
 * loads the next interstitial.
 */
package com.pellenor.tihar;

import com.google.android.gms.ads.AdListener;

class AdCloseListener extends AdListener {
  final MainActivity activity;
  
  AdCloseListener(MainActivity activity) {
      this.activity = activity;
  }
  
  public void onAdClosed() {
      if (activity.exitAfterAd) {
        activity.exitApp();
      } else {
        activity.loadInterstitialAd();
      }
  }
}
