package com.google.android.youtube.player;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the YouTube Android Player API's support-library player fragment (not served
 * here). The content screen only holds one; the service is missing, so no player starts.
 */
public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {
}
