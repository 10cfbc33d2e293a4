/*
 * One class acts as many unrelated callbacks and as a read-only property delegate. The int a,
 * fixed at construction, names the role, and b holds the object that role works on; each method
 * casts b to its own type on every call, so calling a method whose role does not match b fails
 * with a ClassCastException. The Base64 constructor fills a Parcel that f then reads. g writes b
 * and getValue reads it back.
 */
package androidx.compose.ui.draw

import android.os.Parcel
import android.util.Base64
import android.view.View
import androidx.compose.foundation.layout.S
import androidx.compose.ui.text.input.D
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.exceptions.ClearCredentialException
import com.valmerix.R
import com.valmerix.adapter.CourseSelectionAdapter
import com.valmerix.callback.ApiCallback
import com.valmerix.callback.CategorySelectCallback
import com.valmerix.fragment.ExploreCourseFragment
import com.valmerix.fragment.QuestionListFragment
import com.valmerix.fragment.QuestionTimelineFragment
import com.valmerix.signin_signup.ui.OneTapSuccessHandler
import com.valmerix.signin_signup.ui.SliderActivity
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.play.core.assetpacks.H
import java.util.Locale
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CancellableContinuation

class j : CredentialManagerCallback<Void?, ClearCredentialException>, CategorySelectCallback, ApiCallback,
  OnFailureListener, com.google.android.play.core.assetpacks.internal.i, ReadOnlyProperty<Any, Any?> {

  /**
   * Only onLoadMore reads this: 6 selects the question list branch, and any other value selects
   * the timeline branch.
   */
  @JvmField val a: Int
  @JvmField var b: Any? = null

  constructor(kind: Int) {
    a = kind
  }

  constructor(target: Any?, kind: Int) {
    a = kind
    b = target
  }

  constructor() {
    a = 13
    b = 0L
  }

  /**
   * Decodes with flag 0, fills a new Parcel and rewinds it to position 0 so that f reads from the
   * first byte.
   */
  constructor(base64: String) {
    a = 1
    val parcel = Parcel.obtain()
    b = parcel
    val bytes = Base64.decode(base64, 0)
    parcel.unmarshall(bytes, 0, bytes.size)
    parcel.setDataPosition(0)
  }

  override fun onCourseRemoved(position: Int, id: String, courseId: String) {
    val fragment = b as ExploreCourseFragment
    fragment.selectedIds.remove(id)
    val list = fragment.selectedCourses
    // Removes the first element equal to the one at position, so with duplicates an earlier copy
    // may go; position must be a valid index.
    list.remove(list[position])
    CourseSelectionAdapter.setSelectedCount(fragment.selectedCourses.size)
    fragment.selectedCoursesAdapter.f()
    // With no courses left this passes -1.
    fragment.binding.rvSelectedCourses.h0(fragment.selectedCourses.size - 1)
    // With 3 ids left the label reads join, " 3 ", course2; exactly one id uses the singular
    // string.
    if (fragment.selectedIds.size == 1) {
      fragment.binding.tvJoin.text = fragment.getString(R.string.join1)
    } else {
      fragment.binding.tvJoin.text = fragment.getString(R.string.join) + " " + fragment.selectedIds.size +
        " " + fragment.getString(R.string.course2)
    }
    // There is no break, so every course whose id matches, ignoring case, is unselected and
    // refreshes the adapter.
    for (course in fragment.courses) {
      if (course.getCourseId().equals(courseId, ignoreCase = true)) {
        course.setSelected(false)
        val selected = CourseSelectionAdapter.selectedIds
        if (selected.size != 0) {
          selected.remove(course.getId())
        }
        fragment.coursesAdapter.f()
      }
    }
    if (fragment.selectedCourses.size == 0) {
      fragment.binding.llSelectedCourses.visibility = View.GONE
      fragment.binding.tvJoin.visibility = View.GONE
    } else {
      fragment.binding.llSelectedCourses.visibility = View.VISIBLE
      fragment.binding.tvJoin.visibility = View.VISIBLE
    }
  }

  override fun b(): Any? {
    val provider = D(b as com.google.android.play.core.assetpacks.internal.i, 7)
    val holder = com.google.android.play.core.assetpacks.internal.h(provider)
    return H(holder)
  }

  override fun onError(e: ClearCredentialException) {
    val continuation = b as CancellableContinuation<Unit>
    // The isActive check prevents resuming a continuation that is already cancelled or resumed.
    if (continuation.isActive) {
      continuation.resumeWith(Result.failure(e))
    }
  }

  override fun onLoadMore() {
    when (a) {
      6 -> {
        val fragment = b as QuestionListFragment
        try {
          val list = fragment.questions
          // An empty list throws here; the catch prints it and loadQuestions is skipped. A
          // trailing null is added only if none is already there, so repeated calls add at most
          // one.
          if (list != null && list[list.size - 1] != null) {
            fragment.questions.add(null)
          }
          fragment.loadQuestions()
        } catch (e: Exception) {
          e.printStackTrace()
        }
      }
      else -> {
        val fragment = b as QuestionTimelineFragment
        try {
          val list = fragment.questions
          if (list != null && list[list.size - 1] != null) {
            fragment.questions.add(null)
            // Only the timeline branch tells its adapter about the new last index.
            fragment.questionsAdapter.h(fragment.questions.size - 1)
          }
          fragment.loadQuestions()
        } catch (e: Exception) {
          e.printStackTrace()
        }
      }
    }
  }

  fun e(hostClass: Class<*>, name: String, componentClass: Class<*>) {
    // The name is lowercased with the default locale, so "Item" and "item" build keys from the
    // same text.
    val key = ch.qos.logback.core.joran.spi.g(hostClass, name.lowercase(Locale.getDefault()))
    (b as HashMap<Any, Any>).put(key, componentClass)
  }

  fun f(): Long {
    val parcel = b as Parcel
    val readByte = parcel.readByte()
    // the leading byte selects the unit type; any other value means none
    val type = if (readByte.toInt() == 1) {
      4294967296L
    } else if (readByte.toInt() == 2) {
      8589934592L
    } else {
      0L
    }
    // A byte other than 1 or 2 gives type 0, which returns l.c without reading the float, leaving
    // it unread in the parcel.
    if (androidx.compose.ui.unit.m.a(type, 0L)) {
      return androidx.compose.ui.unit.l.c
    }
    // For a byte of 2, S.F gets 8589934592L and the float that follows the byte.
    return S.F(type, parcel.readFloat())
  }

  /**
   * Stores value in b for getValue to return; thisRef and property are ignored.
   */
  fun g(thisRef: Any, property: KProperty<*>, value: Any?) {
    b = value
  }

  override fun getValue(thisRef: Any, property: KProperty<*>): Any? = b

  /**
   * Retries sign-in with a new request that does not filter by authorized accounts. Success goes
   * to OneTapSuccessHandler and failure goes to a new d, both bound to the activity.
   */
  override fun onFailure(e: Exception) {
    val activity = b as SliderActivity
    val request = BeginSignInRequest.builder()
      .setGoogleIdTokenRequestOptions(BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
        .setSupported(true).setServerClientId(activity.getString(R.string.default_web_client_id))
        .setFilterByAuthorizedAccounts(false).build()).build()
    activity.signInClient.beginSignIn(request).addOnSuccessListener(activity, OneTapSuccessHandler(activity))
      .addOnFailureListener(activity, com.payu.custombrowser.util.d())
    e.localizedMessage
  }

  override fun onResult(result: Void?) {
    val continuation = b as CancellableContinuation<Unit>
    // Resumes with Unit only while active, matching onError.
    if (continuation.isActive) {
      continuation.resumeWith(Result.success(Unit))
    }
  }
}
