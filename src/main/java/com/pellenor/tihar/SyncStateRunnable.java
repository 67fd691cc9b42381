/*
 * Runnable that syncs the drawer toggle indicator of MainActivity with whether the drawer is
 * currently open or closed.
 */
package com.pellenor.tihar;

class SyncStateRunnable implements Runnable {
  final MainActivity activity;
  
  SyncStateRunnable(MainActivity activity) {
      this.activity = activity;
  }
  
  public void run() {
    this.activity.drawerToggle.syncState();
  }
}
