/*
 * One object serves four callback roles, and each role casts the same target to a different type.
 * A dialog close finishes an EditProfileActivityKot. An item click on a TestInstructionsResolver's
 * content list opens a viewer for that entry. A jsoup traversal hands each element to a Consumer,
 * and a finished task counts down a CountDownLatch. The target's runtime type decides which of
 * these callbacks an instance can serve, because any other role raises ClassCastException.
 */
package com.valmerix.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.valmerix.callback.ItemClickCallback2
import com.valmerix.commondialog.CommonDialog
import com.valmerix.contentLearn.DocViewerActivity
import com.valmerix.datamodels.contentPage.ContentPageList
import com.valmerix.ui.activities.EditProfileActivityKot
import com.valmerix.util.CommonUtil
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import java.util.concurrent.CountDownLatch
import java.util.function.Consumer
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.select.NodeVisitor

class ContentNavigationHandler(
    val target: Any?
) : ItemClickCallback2,
    CommonDialog.OnDialogClosedListener,
    Continuation<Any?, Any?>,
    NodeVisitor {
    override fun onDialogClosed() {
        val activity = target as EditProfileActivityKot
        activity.finish()
    }

    override fun onItemClick(position: Int, view: View?) {
        val activity = (target as TestInstructionsResolver).activity
        // The content type of the tapped entry picks the screen and is logged as the click's
        // content type.
        val contentType: String = activity.contentList.get(position).contentType
        val bundle = Bundle()
        bundle.putString("Clicked_Index", position.toString())
        activity.firebaseAnalytics.logEvent("TestResultScr_next_click", bundle)
        val contentList = activity.contentList
        val list: ContentPageList = contentList.get(position)
        CommonUtil.Companion.logContentClick(activity, "Test Result Screen", contentType)
        var intent: Intent? = null
        // Matching ignores case: "t" and "p" open DocViewerActivity, while "v" and "c" open
        // ContentDisplayActivity, and any other type leaves intent null.
        if (contentType.equals("t", ignoreCase = true) || contentType.equals("p", ignoreCase = true)) {
            intent = Intent(activity, DocViewerActivity::class.java)
        }
        if (contentType.equals("v", ignoreCase = true) || contentType.equals("c", ignoreCase = true)) {
            intent = Intent(activity, ContentDisplayActivity::class.java)
        }
        val bundle2 = Bundle()
        bundle2.putLong("conId", list.conId)
        bundle2.putString("contentType", contentType)
        // The whole list goes along as JSON together with the entry's id and index.
        bundle2.putString("docsVideosList", Gson().toJson(contentList))
        // indexOf returns the first equal entry, which is position unless an equal item appears earlier
        // in the list.
        bundle2.putInt("position", contentList.indexOf(list))
        bundle2.putString("click_src", "Test Result Screen")
        bundle2.putString("click_src_name", "Up Next")
        bundle2.putInt("bundleId", activity.bundleId)
        bundle2.putInt("sourceType", 3)
        bundle2.putString("sourceId", activity.testId.toString())
        intent!!.putExtras(bundle2)
        activity.startActivity(intent)
    }

    /**
     * jsoup calls head on entering each node, and only Element nodes reach the consumer; the depth
     * argument is not used.
     */
    override fun head(node: Node, i: Int) {
        if (node is Element) {
            val element: Element = node
            (target as Consumer<Element>).accept(element)
        }
    }

    /**
     * The task's result is ignored, and the continuation always yields null.
     */
    override fun then(task: Task<Any?>): Any? {
        // The task is done: whoever waits on the latch goes on.
        (target as CountDownLatch).countDown()
        return null
    }
}
