/*
 * Shows the ecards table as a grid of categories with a banner ad. It reads a different table than
 * the card-design screen and uses its own adapter. Back always leads through MainActivity.
 */
package com.pellenor.tihar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.pellenor.tihar.datamanager.DatabaseHandler;
import com.pellenor.tihar.helper.AppUtils;
import com.pellenor.tihar.helper.ImageLoader;
import com.pellenor.tihar.helper.JsonParser;
import com.pellenor.tihar.model.Category;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class EcardsActivity extends BaseActivity {
	GridView gridView;
	ImageLoader imageLoader;
	List<Category> ecards;
	ArrayAdapter adapter;

	@Override
	public void onBackPressed() {
		// CLEAR_TOP with NEW_TASK brings MainActivity forward, removing any activities above an
		// existing instance. The default Back behaviour then finishes this screen.
		startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK));
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		DatabaseHandler database = new DatabaseHandler(getApplicationContext());
		this.imageLoader = new ImageLoader(getApplicationContext());
		this.ecards = JsonParser.parseCategories(database
				.getTableRows("ecards"));
		this.gridView = findViewById(R.id.gallery_gv);
		// Column width in pixels, the same as the card-design grid.
		int subColWidth = 550;
		this.gridView.setColumnWidth(subColWidth);
		// The adapter is kept in a field and shares the ecards list.
		this.adapter = new EcardGridAdapter(this, this, R.layout.ecards_subimg, this.ecards);
		this.gridView.setAdapter(this.adapter);
		this.gridView.setOnItemClickListener(new EcardsItemClickListener(this));
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		setTitle("eCards");
		AdView adView = findViewById(R.id.adView);
		// Without a network the banner is set to GONE instead of waiting for an ad.
		if (AppUtils.isNetworkAvailable(this)) {
			adView.loadAd(new AdRequest.Builder().build());
		} else {
			adView.setVisibility(View.GONE);
		}
	}
}
