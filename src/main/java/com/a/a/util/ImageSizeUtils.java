/*
 * Computes decode sample sizes and scale factors for fitting a source image to a target size. A
 * static limit, taken from the GL maximum texture size and at least 2048 per side, is applied
 * last, raising a sample size until the decoded image fits that limit. computeTargetSize picks the
 * target from the view or a fallback. The sample size and scale methods then compare source and
 * target dimensions for each scale type.
 */
package com.a.a.util;

import android.opengl.GLES10;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.a.a.b.view.ViewAware;

public final class ImageSizeUtils {

	private static ImageSize maxSize;
	static {
		// 3379 is GL_MAX_TEXTURE_SIZE; never go below 2048
		int[] maxTextureSize = new int[1];
		GLES10.glGetIntegerv(3379, maxTextureSize, 0);
		// If the query writes nothing, the array stays 0 and the max yields 2048.
		int maxBitmapSize = Math.max(maxTextureSize[0], 2048);
		maxSize = new ImageSize(maxBitmapSize, maxBitmapSize);
	}

	private static int computeSampleSize(int srcWidth, int srcHeight, int startScale, boolean poweredMode) {
		int maxWidth = maxSize.getWidth();
		int maxHeight = maxSize.getHeight();

		int scale = startScale;
		// Raises the scale until both scaled sides fit the limit. With a 2048 limit and a
		// 5000x3000 source starting at 1, powered mode doubles to 4 (1250x750), while stepping by
		// one stops at 3 (1666x1000).
		while (((srcWidth / scale) > maxWidth) || ((srcHeight / scale) > maxHeight)) {
			if (poweredMode)
				scale *= 2;
			else {
				scale++;
			}
		}

		return scale;
	}

	public static int computeMaxTextureSampleSize(ImageSize srcSize) {
		int srcWidth = srcSize.getWidth();
		int srcHeight = srcSize.getHeight();
		int maxWidth = maxSize.getWidth();
		int maxHeight = maxSize.getHeight();

		// Float division rounded up: 5000 over 2048 is about 2.44, which gives 3.
		int widthScale = (int) Math.ceil((float) srcWidth / maxWidth);
		int heightScale = (int) Math.ceil((float) srcHeight / maxHeight);

		int scale = Math.max(widthScale, heightScale);
		return scale;
	}

	public static int computeImageSampleSize(ImageSize srcSize, ImageSize targetSize, ViewScaleType scaleType, boolean poweredMode) {
		int srcWidth = srcSize.getWidth();
		int srcHeight = srcSize.getHeight();
		int targetWidth = targetSize.getWidth();
		int targetHeight = targetSize.getHeight();

		int scale = 1;

		switch (scaleType) {
		case FIT_INSIDE:
			if (poweredMode) {
				int halfWidth = srcWidth / 2;
				int halfHeight = srcHeight / 2;
				// Compares halves of the source against the target. For example, 4000x3000 into
				// 1000x1000 stops at 2 (decoding to 2000x1500), because at scale 2 the halves 1000
				// and 750 no longer exceed the target.
				while (((halfWidth / scale) > targetWidth) || ((halfHeight / scale) > targetHeight)) {
					scale *= 2;
				}
			} else {
				// Plain integer ratios, taking the larger for FIT_INSIDE: 4000x3000 into 1000x1000
				// gives max(4, 3) = 4.
				scale = Math.max(srcWidth / targetWidth, srcHeight / targetHeight);
			}
			break;
		case CROP:
			if (poweredMode) {
				int halfWidth = srcWidth / 2;
				int halfHeight = srcHeight / 2;
				// Loops only while both halves exceed the target, so the shorter side decides. For
				// example, 4000x1500 into 500x500 stops at 2, where FIT_INSIDE would go on to 4.
				while ((((halfWidth / scale) > targetWidth) && ((halfHeight / scale) > targetHeight))) {
					scale *= 2;
				}
			} else {
				// Takes the smaller ratio for CROP. Integer division gives 0 when the source is
				// smaller than the target, and the clamp below lifts that to 1.
				scale = Math.min(srcWidth / targetWidth, srcHeight / targetHeight);
			}
			break;
		}

		if (scale < 1) {
			scale = 1;
		}
		// Whatever the scale type produced is then raised further if needed to respect the texture
		// limit.
		scale = computeSampleSize(srcWidth, srcHeight, scale, poweredMode);

		return scale;
	}

	public static ImageSize computeTargetSize(ViewAware viewAware, ImageSize maxImageSize) {
		int width = viewAware.getWidth();
		// Non-positive view sizes (unknown size, or MATCH_PARENT/WRAP_CONTENT params) fall back to
		// the given maximum, separately for each axis.
		if (width <= 0)
			width = maxImageSize.getWidth();

		int height = viewAware.getHeight();
		if (height <= 0)
			height = maxImageSize.getHeight();

		return new ImageSize(width, height);
	}

	public static float computeImageScale(ImageSize srcSize, ImageSize targetSize, ViewScaleType viewScaleType, boolean poweredMode) {
		int srcWidth = srcSize.getWidth();
		int srcHeight = srcSize.getHeight();
		int destWidth = targetSize.getWidth();
		int destHeight = targetSize.getHeight();

		float widthScale = (float) srcWidth / destWidth;
		float heightScale = (float) srcHeight / destHeight;

		// Keeps the aspect ratio: the side whose ratio governs stays at the target and the other
		// side is derived. Example: a 2000x1000 source into 500x500 with FIT_INSIDE gives ratios 4
		// and 2, so the height becomes 250 and the scale is 500/2000 = 0.25.
		if (((viewScaleType == ViewScaleType.FIT_INSIDE) && (widthScale >= heightScale))
				|| ((viewScaleType == ViewScaleType.CROP) && (widthScale < heightScale))) {
			destHeight = (int) (srcHeight / widthScale);
		} else {
			destWidth = (int) (srcWidth / heightScale);
		}

		float scale = 1.0F;
		// Without powered mode the image is only ever shrunk, never enlarged. In powered mode, any
		// change to both sides yields a scale, whether above or below 1.
		if ((!poweredMode) && (destWidth < srcWidth) && (destHeight < srcHeight)) {
			scale = (float) destWidth / srcWidth;
		} else if ((poweredMode) && (destWidth != srcWidth) && (destHeight != srcHeight)) {
			scale = (float) destWidth / srcWidth;
		}

		return scale;
	}
}
