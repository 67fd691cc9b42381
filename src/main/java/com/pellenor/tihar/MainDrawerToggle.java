/*
 * Drawer toggle for MainActivity that swaps the action bar title. It shows the activity's
 * originalTitle while the drawer is open and currentTitle once it closes. The host activity,
 * toolbar and description resources go straight to ActionBarDrawerToggle. The separate activity
 * reference is read only for these title fields.
 */
package com.pellenor.tihar;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

class MainDrawerToggle extends ActionBarDrawerToggle {
  final MainActivity activity;
  
  MainDrawerToggle(MainActivity activity,Activity hostActivity, DrawerLayout drawerLayout, Toolbar toolbar, int openDescRes, int closeDescRes) {
      super(hostActivity, drawerLayout, toolbar, openDescRes, closeDescRes);
      this.activity = activity;
  }
  
  public void onDrawerClosed(View drawerView) {
      this.activity.getSupportActionBar().setTitle(this.activity.currentTitle);
  }
  
  public void onDrawerOpened(View drawerView) {
      this.activity.getSupportActionBar().setTitle(this.activity.originalTitle);
  }
  
  public void onDrawerSlide(View drawerView, float slideOffset) {
    super.onDrawerSlide(drawerView, slideOffset);
  }
}
