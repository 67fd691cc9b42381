// Stand-in for the YouTube Android Player API's YouTubePlayerView (not served here). It shows
// nothing; initialize hands its listener a stand-in YouTubePlayer at once, or reports a failure
// when a test has set failInitialize. As in the real API, only a YouTubeBaseActivity may host it.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class YouTubePlayerView extends View implements YouTubePlayer.Provider {

    /** Stand-in only: set true to make the next initialize calls fail (SERVICE_MISSING). */
    public static boolean failInitialize;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!(context instanceof YouTubeBaseActivity)) {
            throw new IllegalStateException("A YouTubePlayerView needs a YouTubeBaseActivity as its context.");
        }
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        if (failInitialize) {
            listener.onInitializationFailure(this, YouTubeInitializationResult.SERVICE_MISSING);
        } else {
            listener.onInitializationSuccess(this, new YouTubePlayer(), false);
        }
    }
}
