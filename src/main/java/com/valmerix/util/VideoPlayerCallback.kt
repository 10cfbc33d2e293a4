/*
 * Player callbacks that work through CommonUtil's shared state. The first hides the progress bar
 * and calls into the player, rethrowing a RemoteException wrapped in q. The second makes two calls
 * on the player, then dismisses CommonUtil.playerDialog, and an IllegalStateException only has its
 * stack trace printed. The third only hides the progress bar, null-safely.
 */
package com.valmerix.util

import android.os.RemoteException
import android.view.View
import com.google.android.youtube.player.internal.k
import com.google.android.youtube.player.internal.q

class VideoPlayerCallback: com.google.android.youtube.player.c.c_2 {
    override fun a(s: String) {
        CommonUtil.dynamicTestBinding!!.progressBar.visibility = View.GONE
        // The player and binding must already be set in CommonUtil, or the !! throws.
        val player = CommonUtil.youTubePlayer!! as k
        try {
            player.b.b()
        } catch (e: RemoteException) {
            throw q(e)
        }
    }

    override fun b() {
        try {
            val player = CommonUtil.youTubePlayer!! as k
            try {
                player.b.a0()
            } catch (e: RemoteException) {
                throw q(e)
            }
            (CommonUtil.youTubePlayer!! as k).d()
            CommonUtil.playerDialog!!.dismiss()
        } catch (ex: IllegalStateException) {
            ex.printStackTrace()
        }
    }

    override fun c(errorReason: com.google.android.youtube.player.c.a) {
        CommonUtil.dynamicTestBinding?.progressBar?.visibility = View.GONE
        errorReason.toString()
    }

}
