package com.valmerix.activity

import android.media.MediaPlayer
import android.util.Log

/** A hosted video played to its end. */
class VideoCompletionListener : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mediaPlayer: MediaPlayer?) {
        Log.d("video_completed", true.toString())
    }
}
