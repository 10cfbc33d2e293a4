/*
 * Derives a YouTube video id from the content URL and loads that video's thumbnail into the
 * activity's ivThumbnail with Picasso. The image loads over a black placeholder and without a
 * fade.
 */
package com.valmerix.activity

import android.util.Log
import com.valmerix.R
import com.valmerix.contentLearn.model.ContentDetails
import com.squareup.picasso.Picasso
import java.util.regex.Pattern

class YoutubeThumbnailLoader(private val content: ContentDetails, private val activity: ContentDisplayActivity) {
    fun load() {
        var vId: String
        val fileUrl = content.getContentUrl()
        // Extracts the video id from the YouTube link
        val pattern = Pattern.compile("(?<=youtu.be/|watch\\?v=|/videos/|embed/)[^#&?]*")
        val matcher = pattern.matcher(fileUrl)
        // The id is everything after the matched prefix up to #, & or ?, so watch?v=abc&t=5 gives
        // abc; with no match, the literal error is used as the id.
        vId = if (matcher.find()) {
            matcher.group()
            matcher.group()!!
        } else {
            "error"
        }
        val url = "https://img.youtube.com/vi/$vId/0.jpg"
        Log.e("eeee", "___ #####___" + url)
        val requestCreator = Picasso.get().load(url)
        requestCreator.placeholder(R.color.pure_black_only)
        requestCreator.noFade()
        requestCreator.into(activity.binding.ivThumbnail, null)
    }
}
