package com.valmerix.util

import android.app.Activity

/**
 * The activity a social sign-in runs from (FriendsActivity1's Facebook login); the sign-in is
 * available while that activity has a network.
 */
class GoogleSignInHelper {
    companion object {
        @JvmField
        var activity: Activity? = null

        fun isAvailable(): Boolean = CommonUtil.isNetworkAvailable(activity)
    }
}
