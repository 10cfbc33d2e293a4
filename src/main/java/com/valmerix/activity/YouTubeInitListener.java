package com.valmerix.activity;

/**
 * Player init callback for the subscription payment screen. An init failure is ignored.
 */
public final class YouTubeInitListener implements com.google.android.youtube.player.c.b {
    public final SubscriptionPaymentBaseClass activity;

    public YouTubeInitListener(SubscriptionPaymentBaseClass subscriptionPaymentBaseClass) {
        this.activity = subscriptionPaymentBaseClass;
    }

    @Override
    public final void a(com.google.android.youtube.player.c.e provider, com.google.android.youtube.player.b result) {
    }

    @Override
    public final void b(com.google.android.youtube.player.c.e provider, com.google.android.youtube.player.internal.k player, boolean restored) {
        // A restored player is left untouched. Only a freshly created player is stored and
        // configured.
        if (!restored) {
            SubscriptionPaymentBaseClass subscriptionPaymentBaseClass = this.activity;
            subscriptionPaymentBaseClass.youTubePlayer = player;
            // Exceptions while configuring the player are swallowed, so the payment screen carries
            // on without the video.
            try {
                player.e(com.google.android.youtube.player.c.d.MINIMAL);
                com.google.android.youtube.player.internal.k player2 = (com.google.android.youtube.player.internal.k) subscriptionPaymentBaseClass.youTubePlayer;
                // autoPlayVideo decides which of the two player calls runs, each with a null
                // argument.
                if (!subscriptionPaymentBaseClass.autoPlayVideo) {
                    player2.c(null);
                } else {
                    player2.b(null);
                }
            } catch (Exception unused) {
            }
        }
    }
}
