/*
 * One click listener serves three unrelated screens, and dayId decides how its four untyped slots
 * p1 to p4 are cast. Case 0 closes the FAQ search and restores the full list. Case 1 opens a date
 * picker for the exam date. Any other value applies a language choice and restarts through
 * SplashActivity. Each branch casts its slots directly, so objects of the wrong type for the
 * chosen dayId throw ClassCastException when clicked.
 */
package com.valmerix.activity

import android.app.DatePickerDialog
import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import com.valmerix.adapter.BundleFaqAdapter
import com.valmerix.databinding.ExamDateBinding
import com.valmerix.databinding.InfinityFaqBinding
import com.valmerix.fragment.LearnFragment
import com.valmerix.fragment.ExamDateSetListener
import com.valmerix.ui.activities.EditProfileActivityKot
import com.valmerix.util.LanguageUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Calendar
import kotlin.jvm.internal.Ref

class MultiActionClickListener(
    val p1: Any,
    val p2: Any,
    val p3: Any,
    val p4: Any,
    val dayId: Int,
): View.OnClickListener {

    override fun onClick(v: View?) {
        // Case 0 expects binding, list, backup and adapter in p1 to p4. Case 1 expects fragment,
        // date holder, binding and sheet. Any other value expects the selection holder, activity,
        // sheet and preferences.
        when(dayId) {
            0 -> {
                val infinityFaqBinding = p1 as InfinityFaqBinding
                val bundleFAQArrayList = p2 as MutableList<Any?>
                val backUpFAQArrayList = p3 as ArrayList<*>
                val faqAdapter = p4 as BundleFaqAdapter
                infinityFaqBinding.searchCloseButton.visibility = View.GONE
                infinityFaqBinding.searchResultLayout.visibility = View.GONE
                infinityFaqBinding.etSearch.setText("")
                infinityFaqBinding.etSearch.visibility = View.GONE
                infinityFaqBinding.searchClearButton.visibility = View.GONE
                infinityFaqBinding.searchButton.visibility = View.VISIBLE
                // The list is emptied and refilled in place rather than replaced, so any holder of
                // this same list object sees the restored items. The adapter is then told that
                // everything changed.
                bundleFAQArrayList.clear()
                bundleFAQArrayList.addAll(backUpFAQArrayList)
                faqAdapter.notifyDataSetChanged()
            }
            1 -> {
                val learnFragmentNew = p1 as LearnFragment
                @Suppress("UNCHECKED_CAST")
                val selectedDate = p2 as Ref.ObjectRef<Any?>
                val examDateBinding = p3 as ExamDateBinding
                val btd = p4 as BottomSheetDialog
                // The picker opens on today's date. Calendar.MONTH is zero-based, and
                // DatePickerDialog takes the month in that same form.
                val calendar: Calendar = Calendar.getInstance()
                val year: Int = calendar.get(Calendar.YEAR)
                val month: Int = calendar.get(Calendar.MONTH)
                val day: Int = calendar.get(Calendar.DAY_OF_MONTH)

                val datePickerDialog = DatePickerDialog(
                    learnFragmentNew.requireActivity(),
                    ExamDateSetListener(selectedDate, learnFragmentNew, examDateBinding, btd),
                    year,
                    month,
                    day
                )
                datePickerDialog.show()
            }
            else -> {
                val checkIdSelect = p1 as Ref.IntRef
                val editProfileActivityKot = p2 as EditProfileActivityKot
                val dgBtmChangeLanguage = p3 as BottomSheetDialog
                // Only 0 ("en") and 1 ("hi") change the language. Any other selection still
                // dismisses the sheet and restarts the app.
                when (checkIdSelect.element) {
                    0 -> LanguageUtil.setLanguage(editProfileActivityKot, "en")
                    1 -> LanguageUtil.setLanguage(editProfileActivityKot, "hi")
                }
                dgBtmChangeLanguage.dismiss()

                val intent = Intent(editProfileActivityKot, SplashActivity::class.java)
                editProfileActivityKot.startActivity(intent)
                val sharedPref = p4 as SharedPreferences
                // A missing count reads as 0 and is stored as -1. commit() writes the value
                // synchronously before the activity finishes.
                var launch_count = sharedPref.getLong("launch_count", 0)
                launch_count -= 1
                sharedPref.edit().putLong("launch_count", launch_count).commit()
                editProfileActivityKot.finish()
            }
        }
    }
}
