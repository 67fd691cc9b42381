/*
 * Drawer list click handler that passes the clicked row's position to
 * MainActivity.selectDrawerItem and ignores the view and the row id.
 */
package com.pellenor.tihar;

import android.view.View;
import android.widget.AdapterView;

public class MainItemClickListener implements AdapterView.OnItemClickListener {
  final MainActivity activity;
  
  public MainItemClickListener(MainActivity activity) {
    this.activity = activity;
  }
  
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    activity.selectDrawerItem(position);
  }
}
