/*
 * Runs one of three click actions chosen by `mode`. Each action casts `target`, `payload` and
 * `extra` to the types it needs. Mode 0 joins a class group from an invite and closes its bottom
 * sheet. Mode 1 passes a course and its row position to a callback. Any other mode collapses an
 * expanded course list back to its short form.
 */
package com.valmerix.activity

import android.view.View
import com.valmerix.R
import com.valmerix.adapter.VerticalCourseAdapter
import com.valmerix.adapterk.CourseItemAdapter
import com.valmerix.databinding.SuccessLayoutBinding
import com.valmerix.datamodels.CourseData
import com.valmerix.datamodels.GroupInviteData
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref
import java.util.ArrayList

/**
 * The meaning of `payload` and `extra` changes with `mode`. Mode 0: invite data and its sheet.
 * Mode 1: a course and its view holder. Otherwise: a course list and an adapter holder.
 */
class MultiActionClickListener3(
    private val target: Any,
    private val payload: Any,
    private val extra: Any,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                val activity = target as HomeActivity
                // The join request is sent only when a network is available. The sheet is
                // dismissed either way.
                if (CommonUtil.isNetworkAvailable(activity)) {
                    val hashMap = CommonParams.Builder()
                    hashMap.add("YOUR_API_KEY", "apiKey")
                    hashMap.add(activity.userCacheManager.getToken(), "token")
                    // The activity's `examName` is sent as the invite token.
                    hashMap.add(activity.examName, "inviteToken")
                    val commonParams = CommonParams(hashMap)
                    // JoinClassGroupCallback receives the activity twice, the request parameters
                    // as a string, and the invite data.
                    RestClient.getApiService().joinClassGroup(commonParams.map).enqueue(
                        JoinClassGroupCallback(
                            activity,
                            activity,
                            commonParams.toString(), payload as GroupInviteData
                        )
                    )
                }

                (extra as BottomSheetDialog).dismiss()
            }
            1 -> {
                // This cast cannot be checked at runtime. A target of the wrong lambda shape only
                // fails when it is called.
                val onCourseItemClicked = target as (CourseData, Int) -> Unit
                onCourseItemClicked(
                    payload as CourseData,
                    (extra as CourseItemAdapter.ViewHolder).bindingAdapterPosition
                )
            }
            else -> {
                val binding = target as SuccessLayoutBinding
                val bundleCourses = payload as ArrayList<*>
                val verticalCourseAdapter = extra as Ref.ObjectRef<*>
                binding.viewMoreLayout.visibility = View.VISIBLE
                binding.collapsedLayout.visibility = View.GONE
                // The collapsed count depends on list size. Up to 5 courses give 0. Six to 9 show
                // all and hide "view more". Above 9, 9 are shown: 12 courses give count 9 and
                // "View 3 more".
                var min = 0
                if (bundleCourses.size > 5) {
                    if (bundleCourses.size > 9) {
                        binding.tvViewMore.text = String.format("View %s more", bundleCourses.size - 9)

                        min = 9
                    } else {
                        min = bundleCourses.size
                        binding.viewMoreLayout.visibility = View.GONE
                    }
                }
                // The down arrow marks the list as expandable again.
                binding.tvViewMore.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_keyboard_arrow_down_10dp,
                    0
                )
                (verticalCourseAdapter.element!! as VerticalCourseAdapter).count = min
                (verticalCourseAdapter.element!! as VerticalCourseAdapter).notifyDataSetChanged()
            }
        }
    }
}
