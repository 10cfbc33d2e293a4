package com.valmerix.fragment

import android.content.Context
import com.valmerix.datamodels.UserProfile
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.util.UserCacheManager

/** The refreshed profile is cached and becomes the Learn tab's profile. */
class UserInfoCallback(private val fragment: LearnFragment, context: Context?, requestText: String) :
    ResponseResolver<UserProfile>(context, "Get_UserInfo", requestText) {
    override fun success(profile: UserProfile?) {
        if (profile == null || !fragment.isAdded) return
        UserCacheManager(fragment.requireActivity()).saveUser(profile)
        fragment.userProfile = profile
    }

    override fun onError(error: APIError) {
    }
}
