package com.valmerix.activity

import android.media.MediaPlayer
import android.view.View

/** A hosted video is ready: the loader goes, playback starts and the controls show. */
internal class VideoPreparedListener(
    private val activity: ContentDisplayActivity,
    private val task: ContentDisplayActivity.VideoSetupTask
) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mediaPlayer: MediaPlayer) {
        activity.binding.progressView.visibility = View.GONE
        mediaPlayer.start()
        task.mediaController.show()
    }
}
