/*
 * One page of the image gallery. It shows the image at a fixed position of the shared
 * GalleryActivityDesc.images list, a counter with the category name, and home and share buttons.
 * newInstance stores the position in the arguments bundle under "skip". onCreate reads it back
 * before onActivityCreated uses it to index the list. Tapping the image hands control to
 * TitleToggleListener, which flips titleVisible.
 */
package com.pellenor.tihar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellenor.tihar.model.Category;
import com.pellenor.tihar.touchimagelib.TouchImageView;

public class GalleryPageFragment extends Fragment
{
	int position;
	/**
	 * Starts true; onActivityCreated applies it to the title and TitleToggleListener flips it.
	 */
	boolean titleVisible = true;

	public static Fragment newInstance(int pos)
	{
		GalleryPageFragment instance = new GalleryPageFragment();
		Bundle args = new Bundle();
		args.putInt("skip", pos);
		instance.setArguments(args);
		return instance;
	}

	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		TouchImageView image = getView().findViewById(R.id.image);
		Category item = (Category) GalleryActivityDesc.images.get(position);
		GalleryActivityDesc.imageLoader.loadImage(item.getImageUrl(), image);
		TextView title = getView().findViewById(R.id.title);
		// The counter is one-based: position 0 of a 12-image list shows "1 of 12" above the
		// category name.
		title.setText(position + 1 + " of " + GalleryActivityDesc.images.size() + "\n"
				+ item.getCategoryName());
		title.setVisibility(titleVisible ? View.VISIBLE : View.GONE);
		image.setOnClickListener(new TitleToggleListener(this, title));
		getView().findViewById(R.id.img_home).setOnClickListener(
				new FragmentFinishListener(this));
		getView().findViewById(R.id.img_screenshot).setOnClickListener(
				new ShareClickListener(this, item));
	}

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// Falls back to 0 when the "skip" key is absent.
		position = args.getInt("skip", 0);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.gallery_subimg_desc, container, false);
	}
}
