// Stand-in for the YouTube Android Player API's YouTubeBaseActivity (not served here): a plain
// Activity, the only kind of host in which a YouTubePlayerView may be created.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
