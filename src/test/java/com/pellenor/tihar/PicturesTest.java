/*
 * Drives the picture screens in Robolectric: the gallery, the ecards, the create-ecard flow with
 * camera, crop and device pick, and the full-screen image viewer. Each test builds an activity,
 * taps a grid cell through tapCell, and passes the intent that the tap started into the build of
 * the next activity, so the screens chain the way the app starts them. Before every test, seed
 * starts the content server and copies the dashaintihar asset to the app's database path. A
 * screenshot is confirmed through savedPath, which waits for the media scanner's single recorded
 * path and checks the file.
 */
package com.pellenor.tihar;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenor.tihar.helper.ScanCompletedListener;
import com.soundcloud.android.crop.Crop;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Set;

import stubs.ContentServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PicturesTest {

    /** The platform's answer to MediaStore.scanFile, which turns the camera's file uri into a content uri. */
    public static class MediaStoreScan extends ContentProvider {
        /**
         * Returns media item 1 as EXTRA_STREAM whatever the method or arguments are; the
         * create-ecard test registers this provider under the "media" authority just before it
         * presses the camera button.
         */
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }
        /**
         * The other ContentProvider methods exist only to complete the subclass; they return null
         * or zero, so call is the only one with an effect.
         */
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void seed() throws Exception {
        ContentServer.start();
        // Files.copy with no options fails when the target already exists, so this step needs each
        // test to start with no database at this path.
        File db = RuntimeEnvironment.getApplication().getDatabasePath("dashaintihar");
        // The databases directory may not exist before the app has opened any database, and the
        // copy would fail without its parent.
        db.getParentFile().mkdirs();
        Files.copy(RuntimeEnvironment.getApplication().getAssets().open("dashaintihar"), db.toPath());
    }


    /**
     * Passes the position as both position and id, and returns the intent the tap started, or null
     * if it started nothing; getChildAt indexes laid-out children, so the position must be among
     * the rows drawn at setup.
     */
    static Intent tapCell(Activity activity, int position) {
        GridView grid = activity.findViewById(R.id.gallery_gv);
        grid.performItemClick(grid.getChildAt(position), position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Asserts the pager's current item first, then searches every fragment for the page with this
     * title, since the fragment manager can hold neighbouring pages as well; a fragment without a
     * view would throw here.
     */
    static View page(GalleryActivityDesc desc, int current, String title) {
        assertEquals(current, ((ViewPager) desc.findViewById(R.id.pager_gallery)).getCurrentItem());
        for (Fragment f : desc.getSupportFragmentManager().getFragments()) {
            if (((TextView) f.getView().findViewById(R.id.title)).getText().toString().equals(title)) return f.getView();
        }
        throw new AssertionError("no page " + title);
    }

    /**
     * Polls until exactly one scanned path is recorded, then requires that path to lie under
     * external storage and to point at a non-empty file.
     */
    static String savedPath() throws InterruptedException {
        Set<String> paths = ShadowMediaScannerConnection.getSavedPaths();
        Wait.until(() -> paths.size() == 1);
        String path = paths.iterator().next();
        assertTrue(path.startsWith(Environment.getExternalStorageDirectory().getPath()) && new File(path).length() > 0);
        return path;
    }

    @Test
    public void galleryTapOpensPhotoThatTogglesTitleSharesAndCloses() throws Exception {
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        GridView grid = gallery.findViewById(R.id.gallery_gv);
        // The gallery grid is expected to hold eight cells.
        assertEquals(8, grid.getAdapter().getCount());
        assertEquals("Deusi group", ((TextView) grid.getChildAt(1).findViewById(R.id.gallery_subimtitle)).getText());
        // Tapping cell 1 must start GalleryActivityDesc, and that activity is built from the
        // recorded intent.
        GalleryActivityDesc desc = Robolectric.buildActivity(GalleryActivityDesc.class, tapCell(gallery, 1)).setup().get();
        // The title is the one-based position over the count, then the subtitle: position 1 of 8
        // gives "2 of 8\nDeusi group".
        View page = page(desc, 1, "2 of 8\nDeusi group");
        View title = page.findViewById(R.id.title), bar = page.findViewById(R.id.ll_wrapper);
        // The first tap on the image hides both the title and the bottom bar, and the second tap
        // shows them again.
        page.findViewById(R.id.image).performClick();
        assertTrue(title.getVisibility() == View.GONE && bar.getVisibility() == View.GONE);
        page.findViewById(R.id.image).performClick();
        assertTrue(title.getVisibility() == View.VISIBLE && bar.getVisibility() == View.VISIBLE);
        // The screenshot button saves the page to storage and asks the media scanner to index the
        // file.
        page.findViewById(R.id.img_screenshot).performClick();
        String path = savedPath();
        // Robolectric's scanner records the scan without calling back: answer as the scanner would
        new ScanCompletedListener("Deusi group", desc).onScanCompleted(path, Uri.fromFile(new File(path)));
        // Once the scan completes, the listener starts a share chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(desc).getNextStartedActivity().getAction());
        // The home button finishes the photo screen rather than starting a new one.
        page.findViewById(R.id.img_home).performClick();
        assertTrue(desc.isFinishing());
    }

    @Test
    public void ecardTapOpensSlidesOnEcardsAndBackReturnsHome() throws Exception {
        EcardsActivity ecards = Robolectric.buildActivity(EcardsActivity.class).setup().get();
        assertEquals(5, ((GridView) ecards.findViewById(R.id.gallery_gv)).getAdapter().getCount());
        // Cell 2 chains into the same slide activity that the gallery uses, now showing the
        // ecards.
        GalleryActivityDesc desc = Robolectric.buildActivity(GalleryActivityDesc.class, tapCell(ecards, 2)).setup().get();
        // Position 2 of 5 gives the title "3 of 5".
        page(desc, 2, "3 of 5\nLaxmi Puja wishes");
        // Back from the ecards explicitly starts MainActivity and finishes this screen.
        ecards.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(ecards).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ecards.isFinishing());
    }

    @Test
    public void createEcardDrawsCroppedPhotoIntoSlotAndShares() throws Exception {
        CreateEcardActivity create = Robolectric.buildActivity(CreateEcardActivity.class).setup().get();
        // There are four ecard designs, and tapping design 1 opens it in ShowEcardActivity.
        assertEquals(4, ((GridView) create.findViewById(R.id.gallery_gv)).getAdapter().getCount());
        ShowEcardActivity show = Robolectric.buildActivity(ShowEcardActivity.class, tapCell(create, 1)).setup().get();
        // canvasBitmap is filled in asynchronously, so the test waits for it before pressing any
        // button.
        Wait.until(() -> show.canvasBitmap != null);
        show.findViewById(R.id.img_screenshot).performClick();
        // With no photo chosen yet, the screenshot button shows only a toast and saves nothing.
        assertEquals("Please select the photo.", ShadowToast.getTextOfLatestToast());
        Robolectric.setupContentProvider(MediaStoreScan.class, "media");
        show.findViewById(R.id.btn_camera).performClick();
        IntentForResult camera = shadowOf(show).getNextStartedActivityForResult();
        assertEquals(5001, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera returns RESULT_OK with null data, so the activity has to use the output uri
        // it supplied itself rather than anything in the result.
        shadowOf(show).receiveResult(camera.intent, Activity.RESULT_OK, null);
        IntentForResult crop = shadowOf(show).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The crop input is the captured file, stored in a directory named pellenor.
        assertTrue(new File(crop.intent.getData().getPath()).getParent().endsWith("/pellenor"));
        // The product of the two aspect extras is 1 only for 1 by 1 or -1 by -1, and either pair
        // asks for a square crop.
        assertEquals(1, crop.intent.getIntExtra("aspect_x", 0) * crop.intent.getIntExtra("aspect_y", 0));
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a 50 by 50 PNG where the crop screen would have written its output, so the
        // activity can decode something real.
        Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(out.getPath()));
        shadowOf(show).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, out));
        Bitmap shown = ((BitmapDrawable) ((ImageView) show.findViewById(R.id.image)).getDrawable()).getBitmap();
        // The finished card is 320 pixels wide, whatever the size of the photo.
        assertEquals(320, shown.getWidth());
        // design "60,80,160": the photo scaled to the slot's size at its corner
        assertTrue(shadowOf(shown).getDescription().contains(out + " scaled to 160 x 160 at (60,80)"));
        show.findViewById(R.id.img_screenshot).performClick();
        // With a photo in place, the screenshot now saves a file.
        savedPath();
        show.findViewById(R.id.btn_device).performClick();
        IntentForResult pick = shadowOf(show).getNextStartedActivityForResult();
        // The device button asks for a photo with Crop's pick request code.
        assertEquals(Crop.REQUEST_PICK, pick.requestCode);
        Uri picked = Uri.parse("content://media/external/images/media/9");
        shadowOf(show).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // The picked uri becomes the data of the next activity started for result, so a device
        // photo goes through the same crop step as a camera photo.
        assertEquals(picked, shadowOf(show).getNextStartedActivityForResult().intent.getData());
    }

    @Test
    public void fullScreenImageShowsPathOrFinishes() throws Exception {
        // The path extra holds an image url, which the viewer loads instead of a bundled resource.
        Intent intent = new Intent().putExtra("path", "http://api.media-service.example/img/gallery3.png");
        FullScreenImageActivity full = Robolectric.buildActivity(FullScreenImageActivity.class, intent).setup().get();
        ImageView image = full.findViewById(R.id.image_zoomable);
        // A created-from-resource id of -1 means the drawable did not come from a resource, so the
        // loaded image has replaced any placeholder.
        Wait.until(() -> image.getDrawable() != null && shadowOf(image.getDrawable()).getCreatedFromResId() == -1);
        assertFalse(full.isFinishing());
        // The close view finishes the viewer.
        full.findViewById(R.id.imageView1).performClick();
        assertTrue(full.isFinishing());
        // Without a path extra, the viewer finishes as soon as it is set up.
        assertTrue(Robolectric.buildActivity(FullScreenImageActivity.class).setup().get().isFinishing());
    }
}
