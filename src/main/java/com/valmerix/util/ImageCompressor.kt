/*
 * compress shrinks one picture at a time, and CompressTask runs it off the main thread over a
 * batch. The task then hands the new files, or the first error message, to listener on the main
 * thread.
 */
package com.valmerix.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import java.io.File
import java.io.FileOutputStream

/**
 * Shrinks pictures before upload: each file is scaled to fit [maxWidth] x [maxHeight] and saved
 * as a JPEG of [quality] in the app's cache. The [listener] gets the new files, or the error.
 */
class ImageCompressor(private val context: Context) {
    var maxWidth = 1000f
    var maxHeight = 1000f
    var quality = 70
    val files = ArrayList<File?>()
    var listener: CompressListener? = null

    interface CompressListener {
        fun onSuccess(arr: ArrayList<File?>?)
        fun onError(error: String)
    }

    fun compress(file: File): File {
        // A bounds-only decode reads the size without loading any pixels; a file that is not a
        // picture reports no size and throws, which CompressTask passes to onError.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw IllegalArgumentException("${file.name} is not a picture")
        var sample = 1
        // The sample size doubles while half the image still reaches the limit. For 4000x3000 with
        // limits of 1000 it stops at 4, which decodes a 1000x750 bitmap.
        while (bounds.outWidth / (sample * 2) >= maxWidth || bounds.outHeight / (sample * 2) >= maxHeight) sample *= 2
        val decoded = BitmapFactory.decodeFile(file.path, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: throw IllegalArgumentException("${file.name} can't be read")
        // Fits what sampling left, never enlarging. For 1800x900 the sample size stays 1 and the
        // scale is 1000/1800, giving 1000x500.
        val scale = minOf(1f, maxWidth / decoded.width, maxHeight / decoded.height)
        val bitmap = if (scale < 1f)
            Bitmap.createScaledBitmap(decoded, (decoded.width * scale).toInt(), (decoded.height * scale).toInt(), true)
        else decoded
        val out = File.createTempFile("compressed_", ".jpg", context.cacheDir)
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
        return out
    }

    @Suppress("DEPRECATION")
    inner class CompressTask : AsyncTask<File, Void, ArrayList<File?>?>() {
        private var error: String? = null

        override fun doInBackground(vararg params: File?): ArrayList<File?>? = try {
            // A null entry stays null in the result, and one exception ends the whole batch.
            ArrayList(params.map { it?.let { f -> compress(f) } })
        } catch (e: Exception) {
            error = e.message ?: e.toString()
            null
        }

        override fun onPostExecute(result: ArrayList<File?>?) {
            if (result == null) listener?.onError(error ?: "Compression failed") else listener?.onSuccess(result)
        }
    }
}
