/*
 * Wraps a view behind a weak reference so an image load can size itself and deliver its result
 * without keeping the view alive. Bitmap and drawable delivery succeed only on the main thread and
 * only while the view is still reachable, and then hand off to the subclass hooks. Size queries
 * prefer the measured size and fall back to the layout params.
 */
package com.a.a.b.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.a.a.util.Logger;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class AbstractViewAware implements ViewAware {

	/**
	 * Weak, so this wrapper alone does not stop the view from being garbage collected; every
	 * accessor must cope with get() returning null.
	 */
	protected Reference viewRef;
	/**
	 * When false, getWidth and getHeight skip the measured size and read only the layout params.
	 */
	protected boolean checkActualSize;

	public AbstractViewAware(View view) {
		this(view, true);
	}

	public AbstractViewAware(View view, boolean checkActualSize) {
		if (view == null)
			throw new IllegalArgumentException("view must not be null");

		this.viewRef = new WeakReference(view);
		this.checkActualSize = checkActualSize;
	}

	@Override
	public boolean setImageBitmap2(Bitmap bitmap) {
		// Views may only be touched on the main thread; from any other thread nothing is set and
		// false is returned, as it is when the view has been collected.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			View view = (View) this.viewRef.get();
			if (view != null) {
				setImageBitmapInto(bitmap, view);
				return true;
			}
		} else {
			Logger.warn("Can't set a bitmap into view. You should call ImageLoader on UI thread for it.");
		}
		return false;
	}

	@Override
	public boolean setImageDrawable2(Drawable drawable) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			View view = (View) this.viewRef.get();
			if (view != null) {
				setImageDrawableInto(drawable, view);
				return true;
			}
		} else {
			Logger.warn("Can't set a drawable into view. You should call ImageLoader on UI thread for it.");
		}
		return false;
	}

	protected abstract void setImageBitmapInto(Bitmap bitmap, View view);

	protected abstract void setImageDrawableInto(Drawable drawable, View view);

	@Override
	public int getWidth() {
		int width = 0;
		View view = (View) this.viewRef.get();
		if (view != null) {
			ViewGroup.LayoutParams params = view.getLayoutParams();
			// -2 is WRAP_CONTENT, for which the measured size reflects the content rather than the
			// slot, so it is skipped. Example: params.width 300 with a measured width of 0 before
			// layout yields 300.
			if (checkActualSize && params != null && params.width != -2) {
				width = view.getWidth();
			}
			// Layout params can themselves be negative (-1 MATCH_PARENT, -2 WRAP_CONTENT), so
			// callers must still treat a result of 0 or less as unknown.
			if (width <= 0 && params != null) {
				width = params.width;
			}
		}

		return width;
	}

	@Override
	public int getHeight() {
		int height = 0;
		View view = (View) this.viewRef.get();
		if (view != null) {
			ViewGroup.LayoutParams params = view.getLayoutParams();
			if (checkActualSize && params != null && params.height != -2) {
				height = view.getHeight();
			}
			if (height <= 0 && params != null) {
				height = params.height;
			}
		}

		return height;
	}

	@Override
	public ViewScaleType getScaleType() {
		return ViewScaleType.CROP;
	}

	@Override
	public View getWrappedView() {
		return (View) this.viewRef.get();
	}

	@Override
	public boolean isCollected() {
		return this.viewRef.get() == null;
	}

	@Override
	public int getViewHash() {
		View view = (View) this.viewRef.get();
		// Once the view is collected, this wrapper's own identity hash stands in, so separate
		// wrappers do not share a key.
		return view == null ? super.hashCode() : view.hashCode();
	}
}
