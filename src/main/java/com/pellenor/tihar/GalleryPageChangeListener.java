package com.pellenor.tihar;

import android.support.v4.view.ViewPager;

/**
 * Each page change schedules the slide's tracking through the activity.
 */
class GalleryPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final GalleryActivityDesc activity;

	GalleryPageChangeListener(GalleryActivityDesc activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int page) {
		activity.scheduleSlide(page);
	}
}
