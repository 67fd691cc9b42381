/*
 * Contract between the loader and a display target: it reports size and scale type, accepts a
 * bitmap or drawable, and tells whether the target is gone.
 */
package com.a.a.b.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;

public interface ViewAware {

	int getWidth();

	boolean setImageBitmap2(Bitmap bitmap);

	boolean setImageDrawable2(Drawable drawable);

	int getHeight();

	ViewScaleType getScaleType();

	View getWrappedView();

	boolean isCollected();

	int getViewHash();
}
