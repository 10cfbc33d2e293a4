/*
 * Hides the progress view and logs the error code when playback fails. Returning true marks the
 * error as handled, so the player does not go on to call its completion listener.
 */
package com.valmerix.activity

import android.media.MediaPlayer
import android.util.Log
import android.view.View

class PlayerErrorListener(val activity: ContentDisplayActivity) : MediaPlayer.OnErrorListener {
	override fun onError(mediaPlayer: MediaPlayer?, what: Int, extra: Int): Boolean {
		activity.binding.progressView.setVisibility(View.GONE)
		Log.e(activity.tag, "OnError $what")
		return true
	}
}
