/*
 * Observes LiveData values whose meaning depends on kind. For kind 0, the constructor's any is a
 * shared Ref holder whose list grows each time a non-empty list arrives. This path never detaches,
 * so it keeps appending on every emission. For any other kind, any is a TestDetailTableActivity: a
 * status 400 reply pops up the message in a dialog. Any other reply fills the stats row and builds
 * a three-tab ViewPager of leaderboard fragments, after which the observer removes itself from the
 * activity's testDetailsData.
 */
package com.valmerix.contentLearn

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.valmerix.R
import com.valmerix.adapter.FragmentAdapter
import com.valmerix.databinding.StatsRowBinding
import com.valmerix.datamodels.ClassTestDetails
import com.valmerix.leaderboardgroupchat.TestDetailTableActivity
import com.valmerix.leaderboardgroupchat.TestLeaderboardFragment
import kotlin.jvm.internal.Ref

// kind 0 collects up to four items into a shared list; any other kind shows a class test's leaderboard
class TestDetailObserver (val any: Any, val kind: Int): Observer<Any?> {
    override fun onChanged(response: Any?) {
        when (kind) {
            0 -> {
                // The cast is unchecked, so a value that is not a list throws ClassCastException,
                // while a null or empty list adds nothing.
                val questionsList = response as ArrayList<*>?
                if (questionsList != null && questionsList.size!= 0) {
                    val list = any as Ref.ObjectRef<ArrayList<Any?>>
                    // Adds at most four items: a list of 7 adds its first 4, and a list of 3 adds
                    // all 3. Items are appended, so repeated emissions accumulate in the shared
                    // list.
                    if (questionsList.size > 4) list.element.addAll(questionsList.take(4)) else list.element.addAll(
                        questionsList
                    )
                }
            }
            else -> {
                // A non-null cast, so a null emission throws here before the observer can remove
                // itself.
                val classdetail = response as ClassTestDetails
                // A 400 status shows only the message dialog and leaves the stats and tabs
                // untouched; the observer is still removed further down.
                if (classdetail.getStatusCode() == 400) {
                    val message = classdetail.getMessage()
                    showSuccessPopUp(any as TestDetailTableActivity, message)
                } else {
                    val any = any as TestDetailTableActivity
                    // Stored on the activity first because the lines below, and the fragment
                    // bundles, read the values back through testDetails.
                    any.testDetails = classdetail

                    (any.binding.statsRow as StatsRowBinding?)!!.textTwo.text =
                        classdetail.getUserList().size.toString()
                    (any.binding.statsRow as StatsRowBinding?)!!.textOne.text =
                        any.testDetails.getAverageMarks().toString()
                    // startIndex is the length of the text up to and including the first "m", or
                    // the whole length when there is no "m". For example, "85.5m of 100" gives 5,
                    // so "85.5m" is drawn at twice the size, while "92%" enlarges all three
                    // characters.
                    val accuracy = any.testDetails.getAccuracy().toString()
                    var startIndex = 0
                    if (accuracy.contains("m")) {
                        startIndex =
                            any.testDetails.getAccuracy().substring(
                                0,
                                any.testDetails.getAccuracy().indexOf("m") + 1
                            ).length
                    } else startIndex = any.testDetails.getAccuracy().length
                    val textThree = (any.binding.statsRow as StatsRowBinding?)!!.textThree
                    val accuracySpan = SpannableString(accuracy)
                    accuracySpan.setSpan(RelativeSizeSpan(2f), 0, startIndex, 0)
                    textThree.text = accuracySpan

                    (any.binding.statsRow as StatsRowBinding?)!!.textFour.setText(
                        any.testDetails.getTotalMarks().toString()
                    )
                    // The tabs are built only when the user list is non-empty; otherwise a no-data
                    // toast is shown.
                    if (any.testDetails.getUserList() != null && any.testDetails.getUserList().size != 0) {
                        val viewPager = any.binding.viewPager as ViewPager
                        // The three bundles carry the same details: top list by marks, top list by
                        // accuracy, and the non-top list by marks. They pair with tabTitles 0, 1
                        // and 2, so tabTitles must hold at least three entries.
                        val bundle = Bundle()
                        bundle.putBoolean("isTopList", true)
                        bundle.putString("ResultType", "Marks")
                        bundle.putParcelable("ClassTestDetail", any.testDetails)
                        val bundleT1 = Bundle()
                        bundleT1.putBoolean("isTopList", true)
                        bundleT1.putString("ResultType", "Accuracy")
                        bundleT1.putParcelable("ClassTestDetail", any.testDetails)
                        val bundleT2 = Bundle()
                        bundleT2.putBoolean("isTopList", false)
                        bundleT2.putString("ResultType", "Marks")
                        bundleT2.putParcelable("ClassTestDetail", any.testDetails)
                        val adapter = FragmentAdapter(any.supportFragmentManager)
                        val fragmentTab1 = TestLeaderboardFragment.newInstance(bundle)
                        adapter.addFragment(fragmentTab1, any.tabTitles[0])
                        val fragmentTab2 = TestLeaderboardFragment.newInstance(bundleT1)
                        adapter.addFragment(fragmentTab2, any.tabTitles[1])
                        val fragmentTab3 = TestLeaderboardFragment.newInstance(bundleT2)
                        adapter.addFragment(fragmentTab3, any.tabTitles[2])
                        // The adapter is attached only after all three fragments are added, so the
                        // pager receives the full set of tabs at once.
                        viewPager.adapter = adapter
                        viewPager.setPageTransformer(
                            false,
                            com.valmerix.activity.DepthPageTransformer()
                        )
                    } else {
                        Toast.makeText(any, R.string.no_data_found, Toast.LENGTH_SHORT)
                            .show()
                    }
                }
                (any as TestDetailTableActivity).viewModel.testDetailsData.removeObserver(this)
            }
        }
    }

    /**
     * Shows the server message as the title of the invite-congratulations layout, with the
     * class-name line hidden, in a cancelable dialog.
     */
    private fun showSuccessPopUp(activity: TestDetailTableActivity, message: String?) {
        val dialog = Dialog(activity)
        dialog.setCancelable(true)
        val dialogBinding: View = activity.layoutInflater.inflate(
            R.layout.dialog_class_invite_congratulations,
            null,
            false
        )
        // The four required views are checked in turn. The first missing one throws a
        // NullPointerException naming its resource, before any view is changed.
        if (dialogBinding.findViewById<LinearLayout>(R.id.llButtonLayout) == null) {
            throw NullPointerException(
                "Missing required view with ID: "
                        + dialogBinding.resources.getResourceName(R.id.llButtonLayout)
            )
        }
        if (dialogBinding.findViewById<TextView>(R.id.tvClassName) == null) {
            throw NullPointerException(
                "Missing required view with ID: "
                        + dialogBinding.resources.getResourceName(R.id.tvClassName)
            )
        }
        if (dialogBinding.findViewById<TextView>(R.id.tvOk) == null) {
            throw NullPointerException(
                "Missing required view with ID: "
                        + dialogBinding.resources.getResourceName(R.id.tvOk)
            )
        }
        if (dialogBinding.findViewById<TextView>(R.id.tvTitle) == null) {
            throw NullPointerException(
                "Missing required view with ID: "
                        + dialogBinding.resources.getResourceName(R.id.tvTitle)
            )
        }
        val txtClassName = dialogBinding.findViewById<TextView>(R.id.tvClassName)
        val txtTitle = dialogBinding.findViewById<TextView>(R.id.tvTitle)
        txtClassName!!.visibility = View.GONE
        txtTitle!!.text = message
        dialog.setContentView(dialogBinding)
        // Clears the window background so only the inflated layout is drawn.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

}
