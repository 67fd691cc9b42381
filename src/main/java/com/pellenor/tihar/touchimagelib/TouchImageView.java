package com.pellenor.tihar.touchimagelib;

import android.content.Context;
import android.graphics.Matrix;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * An ImageView whose picture zooms with a pinch, between 1x and 4x of its fitted size. Single taps
 * still reach the click listener; a pinch never counts as a click.
 */
public class TouchImageView extends AppCompatImageView {
	static final float MIN_ZOOM = 1f, MAX_ZOOM = 4f;
	final Matrix zoomMatrix = new Matrix();
	float zoom = 1f;
	ScaleType fitType;
	final ScaleGestureDetector scaleDetector;

	public TouchImageView(Context context) {
		this(context, null);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
	}

	/** Scales the picture about (focusX, focusY), keeping the total zoom within MIN_ZOOM..MAX_ZOOM. */
	void zoomBy(float factor, float focusX, float focusY) {
		float target = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom * factor));
		if (getScaleType() != ScaleType.MATRIX) {
			// Start from the fitted placement the view drew with.
			fitType = getScaleType();
			zoomMatrix.set(getImageMatrix());
			setScaleType(ScaleType.MATRIX);
		} else if (target == MIN_ZOOM) {
			// Back at 1x the picture returns to its fitted placement.
			zoom = MIN_ZOOM;
			setScaleType(fitType);
			return;
		}
		zoomMatrix.postScale(target / zoom, target / zoom, focusX, focusY);
		zoom = target;
		setImageMatrix(zoomMatrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		if (event.getPointerCount() > 1 || scaleDetector.isInProgress()) {
			// Cancel the press so lifting the fingers after a pinch is no click.
			MotionEvent cancel = MotionEvent.obtain(event);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
			return true;
		}
		return super.onTouchEvent(event);
	}
}
