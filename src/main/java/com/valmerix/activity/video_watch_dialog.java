/*
 * Shows the activity_video_watch_dialog layout in an activity extending YouTubeBaseActivity, which
 * YouTube Android Player views need as their host.
 */
package com.valmerix.activity;

import android.os.Bundle;

import com.valmerix.R;
import com.google.android.youtube.player.YouTubeBaseActivity;

public class video_watch_dialog extends YouTubeBaseActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_watch_dialog);
    }
}
