/*
 * Timer task that reports a screen view for the gallery image at the given position, as
 * "/gallery/" followed by that image's category name.
 */
package com.pellenor.tihar;

import com.pellenor.tihar.helper.AppUtils;
import com.pellenor.tihar.model.Category;

import java.util.TimerTask;

class GalleryPageTask extends TimerTask
{
	final GalleryActivityDesc activity;
	final int position;
	
	GalleryPageTask(GalleryActivityDesc activity, int position)
	{
		super();
		this.activity = activity;
		this.position = position;
	}
	
	public void run()
	{
		AppUtils.trackScreen("/gallery/" + ((Category) GalleryActivityDesc.images.get(position))
				.getCategoryName());
	}
}
