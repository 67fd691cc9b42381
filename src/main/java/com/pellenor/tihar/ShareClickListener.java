/*
 * Share button handler for a gallery page. It loads the page's image URL through the shared image
 * loader and passes the bitmap to ShareImageListener, which saves and shares it.
 */
package com.pellenor.tihar;

import android.view.View;

import com.pellenor.tihar.model.Category;

class ShareClickListener implements View.OnClickListener {
  final GalleryPageFragment fragment;
  
  final Category item;
  
  ShareClickListener(GalleryPageFragment fragment, Category item) {
    this.fragment = fragment;
    this.item = item;
  }
  
  public void onClick(View view) {
     GalleryActivityDesc.imageLoader.loadImageWithListener(this.item.getImageUrl(), new ShareImageListener(this));
  }
}
