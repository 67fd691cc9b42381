/*
 * A single hook that takes a bitmap and returns a processed bitmap.
 */
package com.a.a.b.processor;

import android.graphics.Bitmap;

public interface BitmapProcessor
{
    Bitmap process(Bitmap bitmap);
}
