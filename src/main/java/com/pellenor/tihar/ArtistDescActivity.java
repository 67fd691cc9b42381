/*
 * Shows one artist's page. The artist arrives as a serializable intent extra, and the songs are
 * read from the local database, parsed into Video items and listed under a collapsing toolbar that
 * shows the artist's image. Tapping a song opens its detail. playAllSongs hands every song's parts
 * to the player as one comma-joined string. An interstitial ad is created and loaded at the end of
 * onCreate.
 */
package com.pellenor.tihar;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.pellenor.tihar.adapter.SongRecyclerAdapter;
import com.pellenor.tihar.datamanager.DatabaseHandler;
import com.pellenor.tihar.helper.AppUtils;
import com.pellenor.tihar.helper.FavouriteUtils;
import com.pellenor.tihar.helper.ImageLoader;
import com.pellenor.tihar.helper.JsonParser;
import com.pellenor.tihar.helper.RecyclerItemClickListener;
import com.pellenor.tihar.helper.RecyclerTouchListener;
import com.pellenor.tihar.model.Artist;
import com.pellenor.tihar.model.Video;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class ArtistDescActivity extends AppCompatActivity implements
		RecyclerItemClickListener {
	ImageLoader imageLoader;
	DatabaseHandler database;
	List songs;
	int artistId;
	SongRecyclerAdapter adapter;
	InterstitialAd interstitialAd;
	Artist artist;
	RecyclerView recyclerView;
	CollapsingToolbarLayout collapsingToolbar;

	/**
	 * Joins every song's parts with commas and no trailing comma, so parts a, b and c give a,b,c.
	 * The player receives that string as path and the artist name as name; an empty list sends an
	 * empty path.
	 */
	final void playAllSongs() {
		String parts = "";
		for (int i = 0; i < songs.size(); i++) {
			parts = (parts + ((Video) songs.get(i)).getParts());
			if (i != songs.size() - 1)
				parts += ",";
		}
		AppUtils.debugLog("Favorite", parts);
		startActivity(new Intent(getApplicationContext(), PlayerActivity.class)
				.putExtra("name", this.artist.getName()).putExtra(
						"path", parts));
	}

	/**
	 * Creates the ad, sets its unit id from resources and a listener holding this activity, then
	 * requests the first ad through loadInterstitialAd.
	 */
	private void setupInterstitialAd() {
		this.interstitialAd = new InterstitialAd(this);
		this.interstitialAd.setAdUnitId(getString(R.string.interestial_id));
		this.interstitialAd.setAdListener(new ArtistDescAdListener(this));
		loadInterstitialAd();
	}

	@Override
	public void onItemClick(View view, int position) {
		// The position indexes the same songs list the adapter was built from, so the tapped row
		// maps to its Video.
		FavouriteUtils.openSongDetail(getApplicationContext(), (Video) songs
				.get(position));
	}

	@Override
	public void onItemLongClick(View view, int position) {
		// Long presses do nothing on this screen.
		return;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_animate_toolbar);

		final Toolbar toolbar = findViewById(R.id.anim_toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		this.database = new DatabaseHandler(getApplicationContext());
		this.imageLoader = new ImageLoader(getApplicationContext());
		// Precondition: the launching intent carries an Artist under SELECTED_ARTIST; its id
		// selects the songs below.
		this.artist = ((Artist) getIntent().getSerializableExtra("SELECTED_ARTIST"));
		this.artistId = this.artist.getId();
		// The id is passed to the database query as a string; the parsed result backs both the
		// adapter and the click handler.
		this.songs = JsonParser.parseVideos(this.database.getVideosByArtist(""
				+ this.artistId));

		this.collapsingToolbar = findViewById(R.id.collapsing_toolbar);
		this.collapsingToolbar.setTitle(this.artist.getName());
		ImageView imageView = findViewById(R.id.header);
		String imageUrl = this.artist.getImageUrl();
		// An empty image URL shows the bundled splash drawable instead of starting a load.
		if (imageUrl.isEmpty()) {
			imageView.setImageResource(R.drawable.splash);
		} else {
			this.imageLoader.loadImage(imageUrl, imageView);
		}
		imageView.setOnClickListener(new OpenFullScreenImageListener(this));
		setTitle(this.artist.getName());

		this.recyclerView = findViewById(R.id.scrollableview);
		// The activity passes itself as the RecyclerItemClickListener whose callbacks are defined
		// above.
		this.recyclerView.addOnItemTouchListener(new RecyclerTouchListener(
				this, this.recyclerView, this));
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		this.recyclerView.setLayoutManager(layoutManager);

		// adapter is null on a fresh instance, so the list is attached once per creation.
		if (this.adapter == null) {
			this.adapter = new SongRecyclerAdapter(getApplicationContext(),
					this.songs);
			this.recyclerView.setAdapter(this.adapter);
		}
		findViewById(R.id.fab_playall).setOnClickListener(
				new ArtistPlayAllListener(this));
		setupInterstitialAd();
		AppUtils.trackScreen("/artist/" + this.artist.getName());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The toolbar's up arrow simply finishes this activity; every other item goes to the
		// default handling.
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Each call builds a fresh default request and loads the interstitial again.
	 */
	final void loadInterstitialAd() {
		AdRequest adRequest = new AdRequest.Builder().build();
		this.interstitialAd.loadAd(adRequest);
	}
}
