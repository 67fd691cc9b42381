/*
 * Paged list of all videos from the local database, twenty rows per page, with a search box that
 * replaces the list with name matches. The first page loads in onCreate, and loadMoreVideos
 * appends further pages as offset grows by 20. Back starts MainActivity with the activities above
 * it cleared, while the toolbar's up button only finishes this screen.
 */
package com.pellenor.tihar;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.pellenor.tihar.adapter.SongListAdapter;
import com.pellenor.tihar.helper.AppUtils;
import com.pellenor.tihar.helper.ImageLoader;
import com.pellenor.tihar.helper.JsonParser;
import com.pellenor.tihar.datamanager.DatabaseHandler;
import com.pellenor.tihar.pulltorefresh.LoadMoreListView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class SongsAllActivity extends BaseActivity {

	LoadMoreListView listView;
	DatabaseHandler dataStore;
	int category;
	SongListAdapter adapter;
	/**
	 * This list instance is handed to the adapter; pages and search results change it in place,
	 * and the adapter is then notified.
	 */
	List songs;
	ImageLoader imageLoader;
	/**
	 * Row offset of the last page fetched: 0, 20, 40 and so on.
	 */
	int offset = 0;
	boolean loading = false;

	/**
	 * Reads 20 rows of the "videos" table starting at skip and parses them into video objects;
	 * skip 40 gives the third page.
	 */
	public List fetchVideos(int category, int skip) {
		return JsonParser.parseVideos(dataStore.getTablePage("videos", skip, 20));
	}

	/**
	 * Moves offset forward before fetching, so the second call reads rows 20 to 39. An empty page
	 * shows a message instead of changing the list. SongsAllLoadRunnable runs 500 ms later either
	 * way.
	 */
	protected void loadMoreVideos() {
		offset += 20;
		List moreVideos = fetchVideos(category, offset);
		if (moreVideos.isEmpty()) {
			showMessage("No more videos");
		} else {
			songs.addAll(moreVideos);
			adapter.notifyDataSetChanged();
		}
		new Handler().postDelayed(new SongsAllLoadRunnable(this), 500);
	}

	/**
	 * Restarts MainActivity with CLEAR_TOP, which removes the activities above it in the task,
	 * then finishes this screen.
	 */
	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, MainActivity.class).setFlags(
				Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP));
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_songs);
		category = getIntent().getIntExtra("category", 0);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		setTitle("Videos");
		dataStore = new DatabaseHandler(getApplicationContext());
		songs = fetchVideos(category, offset);
		imageLoader = new ImageLoader(getApplicationContext());
		listView = findViewById(R.id.list_video);
		adapter = new SongListAdapter(getApplicationContext(), songs);
		listView.setAdapter(adapter);
		listView.setOnLoadMoreListener(new SongsAllRefreshListener(this));
		// A search intent that started this activity is handled the same way as one delivered
		// later.
		onNewIntent(getIntent());
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		final AdView mAdView = findViewById(R.id.adView);
		if (AppUtils.isNetworkAvailable(this)) {
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		} else {
			mAdView.setVisibility(View.GONE);
		}
	}

	/**
	 * A search query (ACTION_SEARCH) replaces the shown videos with those whose name matches it, all at
	 * once, so the result asks for no further pages.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			listView.setOnLoadMoreListener(null);
			songs.clear();
			// Matches are looked up on the "name" column of the "videos" table.
			songs.addAll(JsonParser.parseVideos(dataStore.searchVideos("videos", "name",
					intent.getStringExtra(SearchManager.QUERY))));
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.song_menu, menu);
		MenuItem searchItem = menu.findItem(R.id.action_song_search);
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		SearchView searchView = (SearchView) MenuItemCompat
				.getActionView(searchItem);
		// Links the search view to this activity's searchable configuration, so submitted queries
		// come back as ACTION_SEARCH intents handled in onNewIntent.
		searchView.setSearchableInfo(searchManager
				.getSearchableInfo(getComponentName()));
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		// Every menu item is reported as handled, though only home does anything.
		return true;
	}
}
