package com.pellenor.tihar.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.widget.ImageView;

import com.a.a.b.d_2;
import com.a.a.b.e_2;
import com.a.a.b.f_2;
import com.a.a.b.g_2;
import com.pellenor.tihar.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class ImageLoader {
    Context context;
    f_2 imageLoader;
	d_2 displayOptions;
	
	public ImageLoader(Context context) {
		this.context = context;
		imageLoader = f_2.a();
		imageLoader.a(g_2.a(context));
		displayOptions = new e_2()
			.a(R.drawable.image_loading)
            .b(R.drawable.no_image)
			.a(true)
			.b(true)
			.a();
        com.a.a.c.d.a(false);
        com.a.a.c.d.b(false);
	}

    public static String saveBitmap(Bitmap imageBitmap) {
        try {
            File file = new File(Environment.getExternalStorageDirectory() + "/pellenor");
            if (!file.exists()) {
                file.mkdirs();
            }
            File file2 = new File(file, System.currentTimeMillis() + ".jpg");
            FileOutputStream fos = new FileOutputStream(file2);
            imageBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();
            return file2.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void scanMediaFile(Context context, String type, String path) {
        if (path != null) {
            MediaScannerConnection.scanFile(context, new String[]{path}, null, new ScanCompletedListener(type, context));
        }
    }
	
	public void loadImage(String uri, ImageView imageView) {
        if (imageView != null) {
            imageLoader.a(uri, imageView, displayOptions);
        }
	}


    public void loadImageWithOptions(String uri, ImageView imageView, com.a.a.b.f.c listener) {
        imageLoader.a(uri, imageView, listener);
    }

    public void loadImageWithListener(String uri, com.a.a.b.f.a imageLoadingListener) {
        // loads into a detached ImageView; the result goes to the listener
        imageLoader.a(uri, new ImageView(context), imageLoadingListener);
    }
	
}
