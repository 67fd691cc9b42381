/*
 * Checks ImageLoader. loadImage fills an ImageView from a URL in the background and falls back to
 * the no_image resource when the fetch fails. A saved bitmap is handed to the media scanner, and
 * the scan's completion opens a share chooser for the stored image.
 */
package com.pellenor.tihar.helper;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.pellenor.tihar.R;
import com.pellenor.tihar.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;

import stubs.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    /**
     * Returns 0 for an empty view, else the resource id the drawable came from; Robolectric
     * reports -1 for a drawable not built from a resource, such as a downloaded bitmap.
     */
    static int shownRes(ImageView view) {
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void loadImageShowsServedPictureAndNoImageOnFailure() throws Exception {
        ContentServer.start();
        Application app = RuntimeEnvironment.getApplication();
        ImageView served = new ImageView(app), failed = new ImageView(app);
        ImageLoader loader = new ImageLoader(app);
        loader.loadImage("http://api.media-service.example/img/gallery1.png", served);
        loader.loadImage("http://api.media-service.example/img/none.png", failed);
        // Both loads finish in the background, so the looper is driven until each view shows its
        // result.
        Wait.until(() -> shownRes(served) == -1 && shownRes(failed) == R.drawable.no_image);
        assertEquals(320, ((BitmapDrawable) served.getDrawable()).getBitmap().getWidth());
        assertEquals(R.drawable.no_image, shownRes(failed));
    }

    @Test
    public void savedPictureOnceScannedOpensShareChooser() {
        Application app = RuntimeEnvironment.getApplication();
        String path = ImageLoader.saveBitmap(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        ImageLoader.scanMediaFile(app, "Share this eCard", path);
        // The saved file is written under external storage, and the same path is the one passed to
        // the scanner.
        assertTrue(path.startsWith(Environment.getExternalStorageDirectory().getPath()) && new File(path).length() > 0);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        Uri uri = Uri.parse("content://media/external/images/media/7");
        new ScanCompletedListener("Share this eCard", app).onScanCompleted(path, uri);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share this eCard", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
