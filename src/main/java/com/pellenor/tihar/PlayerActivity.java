/*
 * Hosts a YouTube player: onCreate sets the title and starts initialization with this activity as
 * listener. On success it stores the player, attaches a fullscreen listener and queues the videos.
 * On failure it shows a dialog that cannot be cancelled and whose only button goes to
 * FinishDialogListener. Back leaves fullscreen first, if it is set, before falling back to the
 * default behaviour.
 */
package com.pellenor.tihar;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import java.util.Arrays;

/**
 * Plays the YouTube ids of the "path" extra (joined by commas) in order, under the "name" extra as
 * title.
 */
public class PlayerActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

	/**
	 * Null until initialization succeeds; Back uses it only while fullscreen is true, and only the
	 * listener attached to this player sets that flag.
	 */
	YouTubePlayer player;
	/** Kept by FullscreenListener, so Back can leave fullscreen instead of closing. */
	boolean fullscreen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_player);
		((TextView) findViewById(R.id.player_title)).setText(getIntent().getStringExtra("name"));
		((YouTubePlayerView) findViewById(R.id.player_view)).initialize("youtube-developer-key", this);
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
		this.player = player;
		player.setOnFullscreenListener(new FullscreenListener(this));
		// A "path" of "a,b" splits into two ids and queues a, then b; loadVideos starts playing
		// the first.
		player.loadVideos(Arrays.asList(getIntent().getStringExtra("path").split(",")));
	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
		new AlertDialog.Builder(this).setMessage("The player could not start (" + result + ").")
				.setCancelable(false).setPositiveButton("OK", new FinishDialogListener(this)).show();
	}

	@Override
	public void onBackPressed() {
		if (fullscreen) {
			player.setFullscreen(false);
		} else {
			super.onBackPressed();
		}
	}
}
