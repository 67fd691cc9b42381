/*
 * Detail screen for one song, looked up in the local database by the "id" extra. It shows the
 * title, artists, HTML description and image. Tapping the overlay plays the song in
 * PlayerActivity, and the floating button toggles the favourite flag. Each opening also tracks a
 * screen view and writes back the stored view count plus one.
 */
package com.pellenor.tihar;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pellenor.tihar.helper.AppUtils;
import com.pellenor.tihar.helper.FavouriteUtils;
import com.pellenor.tihar.helper.ImageLoader;
import com.pellenor.tihar.datamanager.DatabaseHandler;
import com.pellenor.tihar.model.Video;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SongDetailActivity extends BaseActivity implements View.OnClickListener {

	int songId;
	Video song;
	/**
	 * Local copy of the favourite state, flipped on each button press and passed with songId to
	 * FavouriteUtils.
	 */
	boolean favorite;
	ImageLoader imageLoader;
	DatabaseHandler dataStore;
	FloatingActionButton favButton;
	private String logTag = "Songdetail Activity";

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageViewOverLay:
			// PlayerActivity receives the title as "name" and the song's parts as "path".
			startActivity(new Intent(this, PlayerActivity.class).putExtra(
					"name", song.getTitle()).putExtra("path", song.getParts()));
			break;
		case R.id.img_back:
			super.onBackPressed();
			break;
			case R.id.fabBtn:
				favorite = !favorite;
				AppUtils.trackEvent(song.getTitle(), "fav");
				FavouriteUtils.toggleFavourite(getApplicationContext(),
						(ImageView) v, favorite, songId);
				break;
		default:
			break;
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_song_detail);
		favButton = findViewById(R.id.fabBtn);
		try {
			// Defaults to 0 when the extra is absent.
			songId = getIntent().getIntExtra("id", 0);
			AppUtils.debugLog(logTag, songId + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		dataStore = new DatabaseHandler(this);
		// The first row of the id lookup becomes the song shown.
		song = new Video(dataStore.getVideoById(songId).optJSONObject(0));
		favorite = song.isFavorite();
		imageLoader = new ImageLoader(getApplicationContext());
		((TextView) findViewById(R.id.txt_artists)).setText(song
				.getArtistNames());
		((TextView) findViewById(R.id.txt_description)).setText(Html
				.fromHtml(song.getDescription()));
		findViewById(R.id.img_back).setOnClickListener(this);
		findViewById(R.id.imageViewOverLay)
				.setOnClickListener(SongDetailActivity.this);
		ImageView musicImage = findViewById(R.id.img_tv);
		musicImage.setOnClickListener(SongDetailActivity.this);
		((TextView) findViewById(R.id.txt_name)).setText(song.getTitle());
		imageLoader.loadImage(song.getImageUrl(), musicImage);
		favButton.setOnClickListener(SongDetailActivity.this);
		favButton
				.setImageResource(song.isFavorite() ? android.R.drawable.btn_star_big_on
						: android.R.drawable.btn_star_big_off);
		AdView mAdView = findViewById(R.id.adView);
		// The banner loads only when a network connection is available; otherwise it is hidden
		// rather than left empty.
		if (AppUtils.isNetworkAvailable(this)) {
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		} else {
			mAdView.setVisibility(View.GONE);
		}
		final ScrollView scrollView = findViewById(R.id.scrollView);
		// Posted to the view's message queue, so it runs after the content set above has been laid
		// out.
		scrollView.post(new ScrollToTopRunnable(this, scrollView));
		AppUtils.trackScreen("/songs/" + song.getTitle());
		DatabaseHandler db = new DatabaseHandler(this);
		// Stores the count read at load time plus one, so a stored 41 becomes 42; the write goes
		// through a second handler instance.
		db.updateViews(songId + "", song.getViewCount()+1);
	}

}
