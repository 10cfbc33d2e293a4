package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API (not served here): a player a host view can
 * control. The stand-in's fragment never starts one (see YouTubePlayerFragment).
 */
public interface YouTubePlayer {
    void pause();

    void release();

    // The plans screen's preview (K1) sets the style and cues or plays a video.
    void setPlayerStyle(PlayerStyle style);

    void cueVideo(String videoId);

    void loadVideo(String videoId);

    /** How much of the player's controls show. */
    enum PlayerStyle {
        DEFAULT, MINIMAL, CHROMELESS
    }

    /** What hands out players; the fragment that was initialised. */
    interface Provider {
    }

    /** Told whether a player could be started. */
    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
