// Stand-in for the YouTube Android Player API's YouTubePlayer (not served here; the real player needs
// the YouTube app on a device). It plays nothing: it keeps the ids it is asked to play, in order, and
// reports setFullscreen to its fullscreen listener.
package com.google.android.youtube.player;

import java.util.ArrayList;
import java.util.List;

public class YouTubePlayer {

    public interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    public interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    public interface OnFullscreenListener {
        void onFullscreen(boolean isFullscreen);
    }

    private final List<String> videoIds = new ArrayList<String>();
    private OnFullscreenListener fullscreenListener;
    private boolean fullscreen;

    /** Replaces the play list with these ids, played in their order. */
    public void loadVideos(List<String> videoIds) {
        this.videoIds.clear();
        this.videoIds.addAll(videoIds);
    }

    public void setOnFullscreenListener(OnFullscreenListener listener) {
        fullscreenListener = listener;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        if (fullscreenListener != null) {
            fullscreenListener.onFullscreen(fullscreen);
        }
    }

    /** Stand-in only: the ids it was asked to play, in order. */
    public List<String> getVideoIds() {
        return videoIds;
    }

    /** Stand-in only: whether the player is fullscreen. */
    public boolean isFullscreen() {
        return fullscreen;
    }
}
