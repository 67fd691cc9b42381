/*
 * Shows the card designs stored in the mycards table as a grid of Category items. Item clicks go
 * to a listener holding this activity, and a banner ad loads only when the network is available.
 */
package com.pellenor.tihar;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;

import com.pellenor.tihar.datamanager.DatabaseHandler;
import com.pellenor.tihar.helper.AppUtils;
import com.pellenor.tihar.helper.ImageLoader;
import com.pellenor.tihar.helper.JsonParser;
import com.pellenor.tihar.model.Category;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class CreateEcardActivity extends BaseActivity {
	ImageLoader imageLoader;
	List<Category> ecards;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		DatabaseHandler database = new DatabaseHandler(getApplicationContext());
		this.imageLoader = new ImageLoader(getApplicationContext());
		// parseCategories converts what getTableRows returns for mycards into Category items,
		// which feed the grid adapter.
		this.ecards = JsonParser.parseCategories(database
				.getTableRows("mycards"));
		GridView gv = findViewById(R.id.gallery_gv);
		// Column width in pixels.
		int subColWidth = 550;
		gv.setColumnWidth(subColWidth);
		// The activity is passed both as its own type and as the context, along with the cell
		// layout and the parsed list.
		gv.setAdapter(new EcardThumbAdapter(this, this, R.layout.myecards_subimg, this.ecards));
		gv.setOnItemClickListener(new EcardItemClickListener(this));
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		setTitle("Choose your eCard design");
		AdView adView = findViewById(R.id.adView);
		// Without a network the banner is set to GONE, so no empty ad space remains.
		if (AppUtils.isNetworkAvailable(this)) {
			adView.loadAd(new AdRequest.Builder().build());
		} else {
			adView.setVisibility(View.GONE);
		}
	}
}
