/*
 * Runnable that resets MainActivity.backPressedOnce to false when it runs.
 */
package com.pellenor.tihar;

class ResetFlagRunnable implements Runnable {
  final MainActivity activity;
  
  ResetFlagRunnable(MainActivity activity) {
      this.activity = activity;
  }
  
  public void run() {
      activity.backPressedOnce = false;
  }
}
