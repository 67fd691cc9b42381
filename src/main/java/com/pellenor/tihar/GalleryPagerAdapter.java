/*
 * Pager adapter for the gallery. The page count follows the shared GalleryActivityDesc.images
 * list, and each page is a new GalleryPageFragment for its position.
 */
package com.pellenor.tihar;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class GalleryPagerAdapter extends FragmentStatePagerAdapter
{

	public GalleryPagerAdapter(FragmentManager fm)
	{
		super(fm);
	}

	@Override
	public int getCount()
	{
		return GalleryActivityDesc.images.size();
	}

	 @Override
	 public Fragment getItem(int position)
	 {
		 return GalleryPageFragment.newInstance(position);
	 }

}
