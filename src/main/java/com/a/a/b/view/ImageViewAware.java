/*
 * Adapts AbstractViewAware to ImageView. The scale type comes from the image view itself. When the
 * base size lookup yields nothing, the view's maximum width or height, read by reflection, is used
 * instead. Animated drawables are started as soon as they are set.
 */
package com.a.a.b.view;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.a.a.util.Logger;

import java.lang.reflect.Field;

public class ImageViewAware extends AbstractViewAware {

	public ImageViewAware(ImageView imageView) {
		super(imageView);
	}

	@Override
	public ViewScaleType getScaleType() {
		ImageView imageView = (ImageView) viewRef.get();
		if (imageView != null) {
			// Maps the ImageView's own scale type; after the view is collected, the base default
			// of CROP applies.
			return ViewScaleType.fromImageView(imageView);
		}
		return super.getScaleType();
	}

	@Override
	public int getWidth() {
		int width = super.getWidth();
		if (width <= 0) {
			ImageView imageView = (ImageView) viewRef.get();
			if (imageView != null) {
				// Falls back to ImageView's private maximum width; this stays 0 when the field is
				// unset or unreadable, leaving the caller to apply its own default.
				width = getIntFieldValue(imageView, "mMaxWidth");
			}
		}
		return width;
	}

	@Override
	public int getHeight() {
		int height = super.getHeight();
		if (height <= 0) {
			ImageView imageView = (ImageView) viewRef.get();
			if (imageView != null) {
				height = getIntFieldValue(imageView, "mMaxHeight");
			}
		}
		return height;
	}

	// Reads a private int field of ImageView by reflection; 0 if unset or unreadable
	private static int getIntFieldValue(Object object, String fieldName) {
		try {
			Field field = ImageView.class.getDeclaredField(fieldName);
			field.setAccessible(true);
			int fieldValue = (Integer) field.get(object);
			// Rejects 0 and below as well as Integer.MAX_VALUE, so only a finite positive bound is
			// returned; any other outcome, including a reflection failure, gives 0.
			if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
				return fieldValue;
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
		return 0;
	}

	@Override
	protected void setImageDrawableInto(Drawable drawable, View view) {
		ImageView imageView = (ImageView) view;
		imageView.setImageDrawable(drawable);
		// An AnimationDrawable does not run on its own, so it is started once it is in the view.
		if (drawable instanceof AnimationDrawable) {
			((AnimationDrawable) drawable).start();
		}
	}

	@Override
	protected void setImageBitmapInto(Bitmap bitmap, View view) {
		ImageView imageView = (ImageView) view;
		imageView.setImageBitmap(bitmap);
	}

	@Override
	public View getWrappedView() {
		return getImageView();
	}

	/**
	 * Typed accessor that returns null after the view has been collected.
	 */
	public ImageView getImageView() {
		return (ImageView) super.getWrappedView();
	}
}
