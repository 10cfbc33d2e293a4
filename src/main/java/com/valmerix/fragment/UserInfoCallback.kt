package com.valmerix.fragment

import android.content.Context
import androidx.fragment.app.Fragment
import com.valmerix.datamodels.UserProfile
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.util.UserCacheManager

/** The refreshed profile is cached and becomes the Learn tab's profile, or refills the profile tab's header. */
class UserInfoCallback(private val fragment: Fragment, context: Context?, requestText: String) :
    ResponseResolver<UserProfile>(context, "Get_UserInfo", requestText) {
    override fun success(profile: UserProfile?) {
        if (profile == null || !fragment.isAdded) return
        UserCacheManager(fragment.requireActivity()).saveUser(profile)
        if (fragment is LearnFragment) fragment.userProfile = profile
        if (fragment is ProfileFragment) fragment.updateUserInfo()
    }

    override fun onError(error: APIError) {
    }
}
