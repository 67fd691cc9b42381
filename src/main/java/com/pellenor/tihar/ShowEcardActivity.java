/*
 * Builds an eCard by drawing a user photo onto a template image. The template URL arrives as the
 * "image" extra, and the photo square's position and size arrive as a comma list in the "name"
 * extra. A photo comes from the camera or the device and is cropped square. The crop result is
 * rotated, then scaled and drawn onto the template in composeEcard; shareEcard saves and shares
 * the result. The template bitmap must already be in canvasBitmap for composeEcard to draw
 * anything.
 */
package com.pellenor.tihar;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.Toast;

import com.pellenor.tihar.helper.ImageLoader;
import com.soundcloud.android.crop.Crop;

import java.io.File;

public class ShowEcardActivity extends BaseActivity {

    ImageLoader imageLoader;
    Bitmap resultBitmap;
    private ImageView imageView;
    /**
     * Top-left corner and side length, in template pixels, of the photo square; each is 100 unless
     * the "name" extra supplies values.
     */
    int posX = 100, posY = 100, size = 100;
    /**
     * canvasBitmap is the template and photoBitmap the cropped photo; composeEcard needs both.
     */
    Bitmap canvasBitmap, photoBitmap;
    /**
     * Degrees to turn the cropped photo, set from EXIF data in startCrop.
     */
    int rotation = 0;
    Uri cameraUri;

    /**
     * Resolves a content URI to a file path. From KitKat on, the URI is treated as a document URI;
     * before KitKat, the MediaStore data column is read from it directly.
     */
    public static String getFilePath(Context ctx, Uri uri) {
        String path;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            path = getDocumentPath(ctx, uri);
        } else {
            path = getDataColumnPath(ctx, uri);
        }
        return path;
    }


    /**
     * A cancelled crop matches neither branch and changes nothing.
     */
    private void handleCropResult(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            Uri uri = Crop.getOutput(result);
            loadCroppedImage(uri);
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * If decoding fails, photoBitmap keeps its previous value. composeEcard then still runs with
     * the older photo, or reports "Cannot decode photo" when there was none.
     */
    private void loadCroppedImage(Uri outUri) {
        try {
            photoBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), outUri);
            rotateBitmap();
        } catch (Exception e) {
            e.printStackTrace();
        }
        composeEcard();
        imageView.setImageBitmap(resultBitmap);
    }

    /**
     * Starts a square crop into a fixed "cropped" file in the cache, so each crop overwrites the
     * last one. Device picks are content URIs that must be resolved to a path for EXIF. Camera
     * shots are already file URIs, so their path is used directly.
     */
    private void startCrop(Uri source, boolean fromDevice) {
        File fcroped = new File(getCacheDir(), "cropped");
        Uri dest = Uri.fromFile(fcroped);
        Crop.of(source, dest).asSquare().start(this);

        // From KitKat on this is skipped and rotation stays 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            if (fromDevice) {
                String fpath = getFilePath(this, source);
                rotation = getExifRotation(fpath);
            } else {
                rotation = getExifRotation(source.getPath());
            }
        }
    }

    /**
     * Maps the EXIF orientation tag to degrees: ROTATE_90 gives 90, ROTATE_180 gives 180 and
     * ROTATE_270 gives 270. Any other value, including mirrored orientations, gives 0, as does a
     * file that cannot be read.
     */
    public static int getExifRotation(String fpath) {
        int rotation = 0;
        int orientation = ExifInterface.ORIENTATION_NORMAL;

        // Exif orientation constant to degree offset
        try {

            ExifInterface exif = new ExifInterface(fpath);
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            rotation = 90;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            rotation = 180;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            rotation = 270;
        }
        return rotation;
    }

    /**
     * Queries the URI for its MediaStore data column and returns the first row's value, or null
     * when no row comes back.
     */
    public static String getDataColumnPath(Context ctx, Uri uri) {
        String result = null;
        String column = MediaStore.MediaColumns.DATA;
        String[] projection = {column};

        Cursor cursor = ctx.getContentResolver().query(uri, projection, null, null, null);
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndexOrThrow(column);
            result = cursor.getString(columnIndex);
        }
        cursor.close();
        return result;
    }

    /**
     * Expects a document id of the form "type:id" and looks up the part after the colon by _id in
     * external images. For example, "image:42" selects _id=42. Returns an empty string when no row
     * matches.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getDocumentPath(Context ctx, Uri uri) {
        String docId = DocumentsContract.getDocumentId(uri);
        String[] split = docId.split(":");
        Uri contentUrl = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String media_id = split[1];
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = ctx.getContentResolver().query(contentUrl, projection, "_id=?", new String[]{media_id}, null);
        int col = cursor.getColumnIndex(projection[0]);
        String path = "";
        if (cursor.moveToFirst()) {
            path = cursor.getString(col);
        }
        cursor.close();
        return path;
    }

    /**
     * The photo goes to a millisecond-timestamp file under "pellenor" on external storage.
     * cameraUri is kept because request 5001 crops that file rather than reading the result
     * intent.
     */
    final void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoDir = new File(Environment.getExternalStorageDirectory()
                + "/pellenor");
        if (!photoDir.exists()) {
            photoDir.mkdirs();
        }
        long time = System.currentTimeMillis();
        File photo = new File(photoDir, time + ".jpg");
        cameraUri = Uri.fromFile(photo);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        // onActivityResult matches request 5001 to crop the file at cameraUri.
        startActivityForResult(intent, 5001);
    }

    /**
     * Replaces photoBitmap with a copy turned by rotation degrees, so width and height swap for 90
     * or 270. Does nothing when rotation is 0 or no photo is loaded.
     */
    private void rotateBitmap() {
        if (rotation != 0 && photoBitmap != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            photoBitmap = Bitmap.createBitmap(photoBitmap, 0, 0, photoBitmap.getWidth(), photoBitmap.getHeight(),
                    matrix, false);
        }
    }

    /**
     * resultBitmap stays null until a photo has been composed; until then the user is asked to
     * pick one.
     */
    public void shareEcard() {
        if (resultBitmap != null) {
            String path = ImageLoader.saveBitmap(resultBitmap);
            ImageLoader.scanMediaFile(this, "Share this eCard", path);
        } else {
            showMessage("Please select the photo.");
        }
    }

    /**
     * Draws onto a new bitmap the size of the template. The template goes first, then a
     * translucent light grey frame 4 pixels wider on each side, then the photo scaled to size by
     * size at (posX, posY). With the defaults, the frame spans 96 to 204 on both axes and the
     * photo spans 100 to 200.
     */
    protected void composeEcard() {
        if (canvasBitmap == null) {
            showMessage("Cannot decode canvas");
        } else if (photoBitmap == null) {
            showMessage("Cannot decode photo");
        } else {
            resultBitmap = Bitmap.createBitmap(canvasBitmap.getWidth(), canvasBitmap.getHeight(),
                    Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(resultBitmap);
            canvas.drawBitmap(canvasBitmap, 0, 0, null);
            Paint paint = new Paint();
            paint.setColor(Color.LTGRAY);
            paint.setAlpha(200);
            canvas.drawRect(posX - 4, posY - 4, posX + size + 4, posY + size + 4, paint);
            // The crop is square, so scaling to size by size keeps the photo's proportions.
            Bitmap scaledPhoto = Bitmap.createScaledBitmap(photoBitmap, size, size, false);
            canvas.drawBitmap(scaledPhoto, posX, posY, null);
        }
    }

    /**
     * Chains the steps: camera request 5001 and a device pick both start a crop, and the crop
     * result is handled last. Crop results pass the guard whatever their result code, so crop
     * errors reach handleCropResult; other requests need RESULT_OK.
     */
    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent intent) {
        if (resultCode == RESULT_OK || reqCode == Crop.REQUEST_CROP) {
            if (reqCode == 5001) {
                startCrop(cameraUri, false);
            } else if (reqCode == Crop.REQUEST_PICK) {
                Uri photoUri = intent.getData();
                startCrop(photoUri, true);
            } else if (reqCode == Crop.REQUEST_CROP) {
                handleCropResult(resultCode, intent);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ecard_create);
        imageView = findViewById(R.id.image);
        imageLoader = new ImageLoader(this);
        String url = getIntent().getStringExtra("image");
        String params = getIntent().getStringExtra("name");
        // Expects "x,y,size". For example, "40,60,120" puts a 120-pixel photo square at (40, 60);
        // with fewer than three parts the defaults stay.
        if (params != null && params.split(",").length > 2) {
            String[] param = params.split(",");
            posX = Integer.parseInt(param[0]);
            posY = Integer.parseInt(param[1]);
            size = Integer.parseInt(param[2]);
        }
        setTitle("Select Image");
        findViewById(R.id.img_home).setOnClickListener(new CloseEcardListener(this));
        findViewById(R.id.img_screenshot).setOnClickListener(new EcardShareClickListener(this));
        findViewById(R.id.btn_camera).setOnClickListener(new EcardCameraClickListener(this));
        findViewById(R.id.btn_device).setOnClickListener(new CropImageClickListener(this));
        imageLoader.loadImageWithOptions(url, imageView, new EcardImageLoadListener(this));
    }


}
