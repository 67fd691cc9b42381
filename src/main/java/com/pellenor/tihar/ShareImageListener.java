package com.pellenor.tihar;

import android.graphics.Bitmap;
import android.view.View;

import com.a.a.b.a.b;
import com.a.a.b.listener.a;
import com.pellenor.tihar.helper.ImageLoader;

/**
 * Only the overload that receives a Bitmap acts. It saves the bitmap and shares the file with the
 * category name as title. The other overloads do nothing.
 */
class ShareImageListener implements a {
  final ShareClickListener holder;
  
  ShareImageListener(ShareClickListener holder) {
      this.holder = holder;
  }
  
  @Override
  public void a(String imageUri, View view) {}
  
  @Override
  public void a(String imageUri, View view, Bitmap loadedImage) {
    ImageLoader.scanMediaFile(this.holder.fragment.getActivity(), this.holder.item.getCategoryName(), ImageLoader.saveBitmap(loadedImage));
  }
  
  @Override
  public void a(String imageUri, View view, b failReason) {}
  
  @Override
  public void b(String imageUri, View view) {}
}
