/*
 * Opens an item picked from the viewer's up-next list. Each tap first launches
 * PaidContentClickCoroutine for the position and then looks the item up in upNextListResponse.
 * Routing is by contentType. Paid q and f items go to the payment screen. Free q items open
 * through NavigationUtil and free f items through ContentLauncher. All other types start
 * DocViewerActivity for t or p, or ContentDisplayActivity otherwise, with a bundle carrying the
 * course id, title, id, type and icon link.
 */
package com.valmerix.contentLearn

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.lifecycle.lifecycleScope
import com.valmerix.R
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.callback.ItemClickCallback2
import com.valmerix.constant.Constants
import com.valmerix.util.NavigationUtil
import com.valmerix.utilsk.ContentLauncher
import kotlinx.coroutines.launch

class UpNextItemClickListener(val activity: DocViewerActivity,) :
    ItemClickCallback2 {
    override fun onItemClick(position: Int, v: View?) {
        // The coroutine is started before the lookup below and is not awaited, so routing proceeds
        // regardless of its outcome.
        activity.lifecycleScope.launch { PaidContentClickCoroutine(position, activity).run() }
        // cont is null when the list is unset; a position outside the list makes get throw.
        val cont = (activity.mContVModel.upNextListResponse.value)?.get(
            position
        )

        val bundle = Bundle()
        bundle.putString("courseId", cont?.courseId)

        when (cont?.contentType) {
            "q" -> {
                if (cont.isPaid) {
                    DocViewerActivity.openPaymentActivity(
                        activity,
                        "Paid test",
                        "Locked Test \nPart of ExampleLearn Infinity Package"
                    )
                } else {
                    // The viewer's own conId is passed last, alongside the target item's ids.
                    NavigationUtil.openContentPage(
                        activity, if (TextUtils.isEmpty(cont.guid
                                ?: "")
                        ) "${cont.conId}" else "${(cont.conId)}",
                        cont.guid, cont.courseId, "", 0, 1, "${activity.mContVModel.conId}"
                    )
                }
            }

            "f" -> {
                if (cont.isPaid) {
                    DocViewerActivity.openPaymentActivity(
                        activity,
                        "Paid Flashcard",
                        "Locked Flashcard\nPart of ExampleLearn Infinity Package"
                    )
                } else {
                    val conId = "${cont.conId}"
                    activity.mContVModel.contentDetails.value
                    ContentLauncher.launch(
                        activity,
                        conId,
                        "null"
                    )
                }
            }

            else -> {
                // t is matched case-sensitively, while p is matched ignoring case.
                val intent =
                    if (cont?.contentType.equals("t", false) || cont?.contentType.equals(
                            "p",
                            true
                        )
                    ) Intent(activity, DocViewerActivity::class.java) else
                        Intent(activity, ContentDisplayActivity::class.java)

                bundle.putString ("cntTitle", cont?.title)
                bundle.putLong("conId", cont?.conId!!)
                bundle.putString("contentType", cont!!.contentType)
                bundle.putString(
                    "content_icon_link", if (TextUtils.isEmpty(cont.iconLink))
                        cont.iconLink else cont.iconLink
                )
                intent.putExtras(bundle)
                // Constants.isNewTaskLaunched is shared across the app. The first launch through
                // here keeps the default flags and sets it to true, and later launches add
                // CLEAR_TOP and CLEAR_TASK while it stays true.
                if (Constants.isNewTaskLaunched) intent.flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                else
                    Constants.isNewTaskLaunched = true

                // Document types start with no transition. Other types use a shared-element
                // transition from the row's ivIconImage under the name detail_video, and nothing
                // is started when v is null.
                if (cont.contentType.equals("t") || cont.contentType.equals("p", true))
                    activity.startActivity(intent)
                else {
                    if(v != null){
                        val imageView: View? = v.findViewById(R.id.ivIconImage)
                        ContextCompat.startActivity(
                            activity, intent,
                            ActivityOptionsCompat.makeSceneTransitionAnimation(
                                activity,
                                Pair(imageView, "detail_video")
                            ).toBundle()
                        )
                    }
                }
            }
        }
    }
}
