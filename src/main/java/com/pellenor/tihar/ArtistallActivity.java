/*
 * Sets up a singers screen: an initially empty artist list behind a load-more list view with
 * item-click and load-more listeners, plus a banner ad that loads only when the network is
 * available. Paging keeps an offset that advances in steps of 10 and, after each step, posts a
 * runnable holding this activity to run 500 ms later.
 */
package com.pellenor.tihar;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.pellenor.tihar.datamanager.DatabaseHandler;
import com.pellenor.tihar.helper.AppUtils;
import com.pellenor.tihar.helper.ImageLoader;
import com.pellenor.tihar.model.Artist;
import com.pellenor.tihar.pulltorefresh.LoadMoreListView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class ArtistallActivity extends BaseActivity {
	List<Artist> artists;
	LoadMoreListView listView;
	ArrayAdapter adapter;
	DatabaseHandler database;
	ImageLoader imageLoader;
	/**
	 * Row offset of the next page; loadMoreArtists adds 10 on each call.
	 */
	int offset = 0;

	final void loadMoreArtists() {
		this.offset += 10;
		List moreArtists = new ArrayList();
		if (moreArtists.isEmpty()) {
			Toast.makeText(this, "No more Artists", Toast.LENGTH_LONG).show();
		} else {
			this.artists.addAll(moreArtists);
			this.adapter.notifyDataSetChanged();
		}
		// new Handler() binds to the calling thread's looper, so the runnable runs on that thread
		// after 500 ms.
		new Handler().postDelayed(new ArtistRefreshRunnable(this), 500);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_artistall);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		this.database = new DatabaseHandler(getApplicationContext());
		this.artists = new ArrayList();
		this.imageLoader = new ImageLoader(getApplicationContext());
		// The adapter shares the artists list, so changes to that list appear after
		// notifyDataSetChanged.
		this.adapter = new ArtistListAdapter(this, getApplicationContext(),
				R.layout.artist_row, this.artists);
		this.listView = findViewById(R.id.artistall_ll);
		this.listView.setAdapter(this.adapter);
		this.listView.setOnItemClickListener(new ArtistItemClickListener(this));
		this.listView.setOnLoadMoreListener(new ArtistListRefreshListener(this));
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle("Singers");
		AdView adView = findViewById(R.id.adView);
		// Without a network the banner is set to GONE, so it takes no space in the layout rather
		// than showing blank.
		if (AppUtils.isNetworkAvailable(this))
			adView.loadAd(new AdRequest.Builder().build());
		else
			adView.setVisibility(View.GONE);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Every menu item is reported as handled, but only home acts, by finishing the
			// activity.
			finish();
		}
		return true;
	}
}
