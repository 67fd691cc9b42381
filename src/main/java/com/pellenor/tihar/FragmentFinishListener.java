/*
 * Click handler that finishes the host activity of a GalleryPageFragment, not just the fragment
 * itself.
 */
package com.pellenor.tihar;

import android.view.View;

class FragmentFinishListener implements View.OnClickListener {
  final GalleryPageFragment fragment;
  
  FragmentFinishListener(GalleryPageFragment galleryPageFragment) {
      fragment = galleryPageFragment;
  }
  
  public void onClick(View view) {
      this.fragment.getActivity().finish();
  }
}
