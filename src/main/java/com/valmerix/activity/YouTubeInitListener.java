/*
 * Sets up the YouTube player for SubscriptionPaymentBaseClass once initialization succeeds. The
 * player is stored on the activity, switched to the minimal style and given a video according to
 * autoPlayVideo. Initialization failures are ignored.
 */
package com.valmerix.activity;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

public final class YouTubeInitListener implements YouTubePlayer.OnInitializedListener {
    public final SubscriptionPaymentBaseClass activity;

    public YouTubeInitListener(SubscriptionPaymentBaseClass subscriptionPaymentBaseClass) {
        this.activity = subscriptionPaymentBaseClass;
    }

    @Override
    public final void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
    }

    @Override
    public final void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean restored) {
        // A restored player is left as it is; only a fresh one is configured.
        if (!restored) {
            SubscriptionPaymentBaseClass subscriptionPaymentBaseClass = this.activity;
            subscriptionPaymentBaseClass.youTubePlayer = player;
            // Any exception thrown while styling or loading is swallowed, and the player stays
            // stored on the activity.
            try {
                player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
                YouTubePlayer player2 = subscriptionPaymentBaseClass.youTubePlayer;
                // loadVideo starts playback, while cueVideo prepares the video without playing it.
                if (!subscriptionPaymentBaseClass.autoPlayVideo) {
                    player2.cueVideo(null);
                } else {
                    player2.loadVideo(null);
                }
            } catch (Exception unused) {
            }
        }
    }
}
