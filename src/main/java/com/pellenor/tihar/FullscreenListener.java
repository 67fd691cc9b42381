/*
 * Copies the YouTube player's fullscreen state into PlayerActivity.fullscreen each time the player
 * enters or leaves fullscreen.
 */
package com.pellenor.tihar;

import com.google.android.youtube.player.YouTubePlayer;

class FullscreenListener implements YouTubePlayer.OnFullscreenListener {
  final PlayerActivity activity;
  
  FullscreenListener(PlayerActivity activity) {
    this.activity = activity;
  }
  
  public void onFullscreen(boolean isFullscreen) {
    this.activity.fullscreen = isFullscreen;
  }
}
