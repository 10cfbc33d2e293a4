package com.valmerix.activity;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

/**
 * Hands the older plans screen its intro video player once the player fragment has one; pause and
 * resume then control it. Without a player the screen just shows no video.
 */
public final class YouTubeInitCallback implements YouTubePlayer.OnInitializedListener {
    public final SubscriptionPaymentActivity_Depricated activity;

    public YouTubeInitCallback(SubscriptionPaymentActivity_Depricated activity) {
        this.activity = activity;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        activity.youTubePlayer = player;
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        activity.youTubePlayer = null;
    }
}
