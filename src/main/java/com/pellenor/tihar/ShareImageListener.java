package com.pellenor.tihar;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.pellenor.tihar.helper.ImageLoader;

/**
 * Only onLoadingComplete, which receives the Bitmap, acts. It saves the bitmap and shares the file
 * with the category name as title. The other callbacks do nothing.
 */
class ShareImageListener implements ImageLoadingListener {
  final ShareClickListener clickListener;
  
  ShareImageListener(ShareClickListener clickListener) {
      this.clickListener = clickListener;
  }
  
  @Override
  public void onLoadingStarted(String imageUri, View view) {}
  
  @Override
  public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    ImageLoader.scanMediaFile(this.clickListener.fragment.getActivity(), this.clickListener.item.getCategoryName(), ImageLoader.saveBitmap(loadedImage));
  }
  
  @Override
  public void onLoadingFailed(String imageUri, View view, FailReason failReason) {}
  
  @Override
  public void onLoadingCancelled(String imageUri, View view) {}
}
