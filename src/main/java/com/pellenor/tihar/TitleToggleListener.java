/*
 * Tap handler for a gallery page image. It flips the fragment's titleVisible flag, then shows or
 * hides both the title text and the ll_wrapper view to match the new value.
 */
package com.pellenor.tihar;

import android.view.View;
import android.widget.TextView;

class TitleToggleListener implements View.OnClickListener {
  final GalleryPageFragment fragment;
  
  final TextView titleView;
  
  TitleToggleListener(GalleryPageFragment fragment, TextView titleView) {
    this.fragment = fragment;
    this.titleView = titleView;
  }
  
  public void onClick(View view) {
    fragment.titleVisible = !fragment.titleVisible;
    this.titleView.setVisibility(fragment.titleVisible ? View.VISIBLE : View.GONE);
    fragment.getView().findViewById(R.id.ll_wrapper).setVisibility(fragment.titleVisible ? View.VISIBLE : View.GONE);
  }
}
