/*
 * Wraps the Universal Image Loader singleton with one set of display options, and adds static
 * helpers that save a bitmap as a JPEG on external storage and pass a saved file to the media
 * scanner. Each constructor call initializes the shared singleton with the default configuration.
 * The options it builds show a loading placeholder and a failure image, and cache in memory and on
 * disk. loadImage uses those options, while the two listener variants pass the caller's listener
 * without them.
 */
package com.pellenor.tihar.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.pellenor.tihar.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class ImageLoader {
    Context context;
    /**
     * The process-wide singleton, shared by every instance of this wrapper.
     */
    com.nostra13.universalimageloader.core.ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	
	public ImageLoader(Context context) {
		this.context = context;
		imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.image_loading)
            .showImageOnFail(R.drawable.no_image)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.build();
        com.nostra13.universalimageloader.utils.L.writeDebugLogs(false);
        com.nostra13.universalimageloader.utils.L.writeLogs(false);
	}

    /**
     * Creates a pellenor folder at the external storage root if it is missing, and names the file
     * after the current millisecond time. The bitmap is compressed as JPEG at quality 90, and the
     * method returns the absolute path. Any exception makes it return null.
     */
    public static String saveBitmap(Bitmap imageBitmap) {
        try {
            File file = new File(Environment.getExternalStorageDirectory() + "/pellenor");
            if (!file.exists()) {
                file.mkdirs();
            }
            File imageFile = new File(file, System.currentTimeMillis() + ".jpg");
            FileOutputStream fos = new FileOutputStream(imageFile);
            imageBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();
            return imageFile.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A null path, which is what saveBitmap returns on failure, is skipped, so the two calls can
     * be chained directly. ScanCompletedListener receives the type and context.
     */
    public static void scanMediaFile(Context context, String type, String path) {
        if (path != null) {
            MediaScannerConnection.scanFile(context, new String[]{path}, null, new ScanCompletedListener(type, context));
        }
    }
	
	/**
	 * A null view is ignored instead of being passed to the library.
	 */
	public void loadImage(String uri, ImageView imageView) {
        if (imageView != null) {
            imageLoader.displayImage(uri, imageView, displayOptions);
        }
	}


    public void loadImageWithOptions(String uri, ImageView imageView, SimpleImageLoadingListener listener) {
        imageLoader.displayImage(uri, imageView, listener);
    }

    public void loadImageWithListener(String uri, ImageLoadingListener imageLoadingListener) {
        // loads into a detached ImageView; the result goes to the listener
        imageLoader.displayImage(uri, new ImageView(context), imageLoadingListener);
    }
	
}
