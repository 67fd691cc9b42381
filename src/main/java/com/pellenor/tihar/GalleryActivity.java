/*
 * Builds the gallery grid. It reads the "gallery" table rows from the local database, turns them
 * into categories with JsonParser, and hands that list to a GalleryAdapter that draws each cell
 * with the gallery_subimg layout; taps go to GalleryItemClickListener. A banner ad is requested
 * only when AppUtils reports a network.
 */
package com.pellenor.tihar;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;

import com.pellenor.tihar.datamanager.DatabaseHandler;
import com.pellenor.tihar.helper.AppUtils;
import com.pellenor.tihar.helper.JsonParser;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class GalleryActivity extends BaseActivity {
	List categories;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		DatabaseHandler database = new DatabaseHandler(getApplicationContext());
		this.categories = JsonParser.parseCategories(database
				.getTableRows("gallery"));
		GridView gridView = findViewById(R.id.gallery_gv);
		gridView.setAdapter(new GalleryAdapter(this, this, R.layout.gallery_subimg, this.categories));
		gridView.setOnItemClickListener(new GalleryItemClickListener(this));
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		setTitle("Gallery");
		AdView adView = findViewById(R.id.adView);
		// Without a network the ad view is set to GONE, so it takes no space instead of leaving an
		// empty banner.
		if (AppUtils.isNetworkAvailable(this)) {
			adView.loadAd(new AdRequest.Builder().build());
		} else {
			adView.setVisibility(View.GONE);
		}
	}
}
