/*
 * Shows one image from the path extra in a zoomable view and closes at once when there is no path.
 * The view imageView1 gets a click listener holding this activity.
 */
package com.pellenor.tihar;

import android.app.Activity;
import android.os.Bundle;

import com.pellenor.tihar.helper.AppUtils;
import com.pellenor.tihar.helper.ImageLoader;
import com.pellenor.tihar.touchimagelib.TouchImageView;

public class FullScreenImageActivity extends Activity {

	String title;
    String imagePath;
    
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_fullscreen_zoomable);
        
        this.imagePath = getIntent().getStringExtra("path");
        this.title = getIntent().getStringExtra("title");
        // A null or empty path finishes the activity, and the return skips both loading and
        // tracking.
        if (this.imagePath == null || this.imagePath.isEmpty()) {
            finish();
            return;
        }
        TouchImageView imageView = findViewById(R.id.image_zoomable);
        new ImageLoader(getApplicationContext()).loadImage(this.imagePath, imageView);
        findViewById(R.id.imageView1).setOnClickListener(new FullScreenCloseListener(this));
        // A missing title makes the tracked path end in the text null.
        AppUtils.trackScreen("/fullscreen/" + this.title);
    }
}
