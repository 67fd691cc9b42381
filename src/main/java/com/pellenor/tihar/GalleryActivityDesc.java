/*
 * Pages through the images of a database table (gallery by default) in a ViewPager, opening at the
 * position given in the intent. The parsed images and the loader sit in static fields that each
 * creation replaces. scheduleSlide replaces any pending timer with one that runs a page task after
 * three seconds, and onDestroy cancels it.
 */
package com.pellenor.tihar;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.pellenor.tihar.datamanager.DatabaseHandler;
import com.pellenor.tihar.helper.AppUtils;
import com.pellenor.tihar.helper.ImageLoader;
import com.pellenor.tihar.helper.JsonParser;
import com.pellenor.tihar.model.Category;

import java.util.List;
import java.util.Timer;

public class GalleryActivityDesc extends FragmentActivity {
	Timer slideTimer;
	static List images;
	static ImageLoader imageLoader;
	String title;
	String tableName;

	final void scheduleSlide(int page) {
		// Cancelling first keeps at most one slide timer pending.
		if (this.slideTimer != null) {
			this.slideTimer.cancel();
		}
		this.slideTimer = new Timer();
		// Fires once after 3000 ms, passing page to the task.
		this.slideTimer.schedule(new GalleryPageTask(this, page), 3000);
	}

	@Override
	protected void onDestroy() {
		// Stops a pending slide so the task does not run after the activity is gone.
		if (this.slideTimer != null) {
			this.slideTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_screen_slide);
		this.tableName = getIntent().getStringExtra("table_name");
		// A missing or empty table name falls back to the gallery table.
		if ((this.tableName == null) || (this.tableName.isEmpty())) {
			this.tableName = "gallery";
		}
		this.title = getIntent().getStringExtra("title");
		Log.i("Gall", "Title = " + this.title);
		imageLoader = new ImageLoader(this);
		DatabaseHandler dbHandler = new DatabaseHandler(this);
		images = JsonParser.parseCategories(dbHandler
				.getTableRows(this.tableName));
		Log.i("Gall", "Gallery size = " + images.size());
		ViewPager vpPager = findViewById(R.id.pager_gallery);
		PagerAdapter pagerAdapter = new GalleryPagerAdapter(
				getSupportFragmentManager());
		vpPager.setAdapter(pagerAdapter);
		vpPager.setOnPageChangeListener(new GalleryPageChangeListener(this));
		int position = getIntent().getIntExtra("position", 0);
		// A position at or past the end leaves the pager on its first page and skips tracking.
		if (position < images.size()) {
			vpPager.setCurrentItem(position);
			AppUtils
					.trackScreen("/gallery/"
							+ ((Category) images.get(position)).getCategoryName());
		}
	}
}
