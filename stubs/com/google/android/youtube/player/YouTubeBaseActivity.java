package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Stand-in for the YouTube Android Player API's base activity (not served here): a plain activity
 * that could host a player view; the YouTube service is missing, so no player starts in it.
 */
public class YouTubeBaseActivity extends Activity {
}
