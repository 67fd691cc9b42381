package com.pellenor.tihar;

import android.view.View;
import android.widget.TextView;

/**
 * Shows or hides the title and the ll_wrapper view together on each tap.
 */
class TitleToggleListener implements View.OnClickListener {
  final GalleryPageFragment fragment;
  
  final TextView titleView;
  
  TitleToggleListener(GalleryPageFragment fragment, TextView titleView) {
    this.fragment = fragment;
    this.titleView = titleView;
  }
  
  public void onClick(View view) {
    fragment.titleVisible = !fragment.titleVisible;
    // 0 and 8 are View.VISIBLE and View.GONE.
    this.titleView.setVisibility(fragment.titleVisible ? 0 : 8);
    fragment.getView().findViewById(R.id.ll_wrapper).setVisibility(fragment.titleVisible ? 0 : 8);
  }
}
