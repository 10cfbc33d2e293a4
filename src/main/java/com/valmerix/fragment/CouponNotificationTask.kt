/*
 * Runnable that, when run against a live fragment, picks a coupon notification from
 * DialogHelper.appOpenCount and shows it through CommonUtil. It stops early if no category is
 * saved under catId, or if CommonUtil.hasCategoryAccess passes for the cached user and that
 * category. Even counts up to 10, plus the count 3, each get a fixed title, text, screen key and
 * number. Multiples of 5 from 15 to 25 get one coupon code, and multiples above 25 get another.
 * Before the first kind is shown, the saved category is written into the shared
 * CommonUtil.AD_TEXT_KEY and catName, which that call then reads.
 */
package com.valmerix.fragment

import android.util.Log
import androidx.preference.PreferenceManager
import com.valmerix.util.CommonUtil
import com.valmerix.util.DialogHelper
import com.valmerix.util.UserCacheManager

class CouponNotificationTask(private val fragment: LearnFragmentNew) : Runnable {
    override fun run() {
        // isAdded is tested first so that requireActivity, which throws on a detached fragment, is
        // reached only once the fragment is attached.
        if (!(fragment.isAdded) || fragment.requireActivity().isFinishing || fragment.requireActivity().isDestroyed) return

        val activity = fragment.requireActivity()
        val count = DialogHelper.appOpenCount
        Log.e("bbbb", "showNotificationForCoupon$count")

        val user = UserCacheManager(activity)
        val sp = PreferenceManager.getDefaultSharedPreferences(activity)
        // A missing catId also yields the default "0", so both cases end here.
        if (sp.getString("catId", "0") == "0") return
        val adKey = CommonUtil.AD_TEXT_KEY
        // Users for whom hasCategoryAccess is true for the saved category get no coupon.
        if (CommonUtil.hasCategoryAccess(user, sp.getString("catId", "0"))) return

        // count is a Long. For example, 4 and 3 enter here, 5 matches no branch, 15 takes the next
        // branch and 30 the last.
        if (((count <= 10 && count % 2 == 0L) || count == 3L)) {
            Log.e("bbbb", "showNotificationFirstBacth")
            val value = UserCacheManager(activity)
            // The name is the first space-separated word of the cached full name, e.g. "A B" gives
            // "A". A null full name gives "", and any exception falls back to
            // CommonUtil.getUserName.
            val name: String = try {
                val user = value.getUserData()
                val nameSplit = user?.getFullName()?.split(" ")
                if (nameSplit?.isNotEmpty() == true) nameSplit[0].toString() else ""
            } catch (e: Exception) {
                CommonUtil.getUserName(activity)
            }
            val sp = PreferenceManager.getDefaultSharedPreferences(activity)

            // These are set before the when because the count 6 text reads catName and
            // showCouponNotification receives both values.
            CommonUtil.AD_TEXT_KEY = sp.getString("catId", "0")
            CommonUtil.catName = sp.getString("catName", "")

            val title: String
            val desc: String
            val screenKey: String
            var couponExpiration = false
            var couponLong = 0
            // Only 2, 3, 4, 6, 8 and 10 have content. Other counts that reach here, such as 0,
            // fall to else.
            when (count.toInt()) {
                2 -> {
                    title = "Welcome offer for $name! \ud83e\udd73"
                    desc = "Use:FIRST200 & get \u20b9200 off on your first purchase"
                    screenKey = "User_trgr_appOpen_2"
                    couponExpiration = true
                    couponLong = 5284
                }

                3 -> {
                    title = "Thank you for joining us!\ud83c\udf89"
                    desc = "Here's a special discount coupon in return. Apply FIRST200 & get 200 off now!"
                    screenKey = "User_trgr_appOpen_3"
                    couponExpiration = true
                    couponLong = 5286
                }

                4 -> {
                    title = "\ud83d\udd34\u20b9200 off on your first purchase\ud83d\udd34"
                    desc =
                        "Get \u20b9200 off on your first purchase of StudyNest Infinity subscription. Use code: FIRST200 now to get this deal!"
                    screenKey = "User_trgr_appOpen_4"
                    couponExpiration = true
                    couponLong = 5288
                }

                6 -> {
                    title = "Your first gift from StudyNest! \ud83c\udf81"
                    desc =
                        "FIRST200 coupon unlocked specially for you, $name. Apply now & get \u20b9200 off on ${CommonUtil.catName} Package"
                    screenKey = "User_trgr_appOpen_6"
                    couponExpiration = true
                    couponLong = 5290
                }

                8 -> {
                    title = "1st Purchase Offer | \u20b9200 off\ud83d\udd34"
                    desc =
                        "Make your first purchase on StudyNest and get a big discount of \u20b9200! Use coupon code FIRST200 code"
                    screenKey = "User_trgr_appOpen_8"
                    couponExpiration = true
                    couponLong = 5292
                }

                10 -> {
                    title = "Surprise Gift for $name\ud83c\udf81"
                    desc = "Tap to claim now! "
                    screenKey = "User_trgr_appOpen_10"
                    couponExpiration = true
                    couponLong = 5294
                }
                else -> {
                    title =""
                    desc = ""
                    screenKey = ""
                }
            }

            // couponExpiration is set only by the numbered cases, so the else case shows nothing.
            if (couponExpiration) {
                CommonUtil.showCouponNotification(
                    "FIRST200",
                    CommonUtil.AD_TEXT_KEY,
                    CommonUtil.catName,
                    activity,
                    title,
                    desc,
                    couponLong,
                    screenKey
                )
            }
        } else if ((count > 10 && count % 5 == 0L && count <= 25)) {
            // Reached for 15, 20 and 25.
            Log.e("bbbb", "showNotificationSecondBacth")
            CommonUtil.showCouponCodeNotification(activity, "VALMERIX200")
        } else if (count % 5 == 0L && count > 25) {
            // Reached for 30, 35 and every further multiple of 5.
            Log.e("bbbb", "showNotificationSecondBacth")
            CommonUtil.showCouponCodeNotification(activity, "TRGD275")
        }
    }
}
