/*
 * One Runnable class serves many deferred actions. The int a_4 picks the branch, and b_4 is cast
 * to the type that branch expects, so a mismatched pair throws ClassCastException. Codes 0 to 4, 6
 * and 8 to 11 have their own branches. Every other code, including 5 and 7, falls to Bank.v.
 * Branch 2 folds queued text-input commands into at most two calls on the input service.
 */
package androidx.activity

import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.compose.foundation.f0
import com.valmerix.activity.SubscriptionPaymentActivity_Depricated
import com.valmerix.activity.SubscriptionPaymentCallback
import com.valmerix.databinding.FragmentLearnNewBinding
import com.valmerix.fragment.LearnFragment
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.fragment.RecommendedContentCallback
import com.valmerix.leaderboardgroupchat.GroupChatFragment
import com.payu.custombrowser.Bank
import kotlinx.coroutines.r0

class k(@JvmField val b_4: Any, @JvmField val a_4: Int) : Runnable {

    override fun run() {
        val target = b_4
        when (a_4) {
            0 -> {
                target as ComponentActivity.f
                // The stored runnable runs at most once: it is read, run, then set to null. If it
                // throws, the field keeps its value.
                val runnable = target.b ?: return
                runnable.run()
                target.b = null
            }
            1 -> {
                target as Toolbar
                // The safe calls mean nothing happens when M_2 or its b is null.
                target.M_2?.b?.collapseActionView()
            }
            2 -> {
                target as androidx.compose.ui.text.input.C
                target.m_3 = null
                val commands = target.l_3
                // m_3 is reset first on both paths. Without focus the queued commands are dropped
                // by commands.f() without being read.
                if (!target.a_4.isFocused) {
                    commands.f()
                } else {
                    // Queued commands are reduced to a final start/stop and show/hide state
                    var startOrStop: Boolean? = null
                    var showOrHide: Boolean? = null
                    val size = commands.c
                    // The size is checked first because the do-while would otherwise read
                    // content[0] on an empty queue.
                    if (size > 0) {
                        val content = commands.a_4
                        var i = 0
                        do {
                            val command = content[i] as androidx.compose.ui.text.input.C.a
                            when (command) {
                                androidx.compose.ui.text.input.C.a.StartInput -> {
                                    startOrStop = true
                                    showOrHide = true
                                }
                                androidx.compose.ui.text.input.C.a.StopInput -> {
                                    startOrStop = false
                                    showOrHide = false
                                }
                                androidx.compose.ui.text.input.C.a.ShowKeyboard,
                                androidx.compose.ui.text.input.C.a.HideKeyboard -> {
                                    // A show or hide after StopInput is ignored. For example,
                                    // [StopInput, ShowKeyboard] ends as false/false and
                                    // [StartInput, HideKeyboard] as true/false. [ShowKeyboard,
                                    // HideKeyboard] leaves start/stop null and show/hide false.
                                    if (startOrStop != false) {
                                        showOrHide = command == androidx.compose.ui.text.input.C.a.ShowKeyboard
                                    }
                                }
                                else -> {}
                            }
                        } while (++i < size)
                    }
                    commands.f()
                    val inputService = target.b
                    // Order matters here. A final start calls d() before the show or hide call,
                    // and a final stop calls d() after it. With neither, d() is not called.
                    if (startOrStop == true) {
                        inputService.d()
                    }
                    val show = showOrHide
                    if (show != null) {
                        if (show) {
                            inputService.e()
                        } else {
                            inputService.c()
                        }
                    }
                    if (startOrStop == false) {
                        inputService.d()
                    }
                }
            }
            3 -> {
                target as r0
                target.h(null)
            }
            4 -> {
                val view = target as View
                view.isClickable = true
                view.isEnabled = true
            }
            6 -> {
                target as SubscriptionPaymentCallback
                target.paymentActivity.let {
                    // TextUtils.isEmpty is true for both null and "", so neither is applied.
                    if (!TextUtils.isEmpty(it.pendingValue)) {
                        it.applyValue(it.pendingValue)
                    }
                }
            }
            8 -> {
                target as LearnFragmentNew
                (target.getBinding() as FragmentLearnNewBinding).contentLayout.loadingView.visibility = View.GONE
            }
            9 -> {
                (target as GroupChatFragment).runPendingUpdate()
            }
            10 -> {
                target as com.facebook.appevents.codeless.c
                // target.b() runs only when crashshield.a.b returns false for this class. A
                // Throwable from it goes to crashshield.a.a instead of leaving run().
                if (!com.facebook.internal.instrument.crashshield.a.b(com.facebook.appevents.codeless.c::class.java)) {
                    try {
                        target.b()
                    } catch (e: Throwable) {
                        com.facebook.internal.instrument.crashshield.a.a(
                            e,
                            com.facebook.appevents.codeless.c::class.java
                        )
                    }
                }
            }
            11 -> {
                target as com.microsoft.clarity.e.q
                // The loop has no exit, so this run() only ends through an exception. Each item
                // from target.e.take() is wrapped with the target and handed to appupdate.d.b.
                while (true) {
                    val item = target.e.take()
                    com.google.android.play.core.appupdate.d.b(
                        androidx.compose.foundation.text.selection.A(1, target, item),
                        f0(item, 5),
                        null,
                        10
                    )
                }
            }
            else -> {
                // Reached for codes 5, 7 and every code not listed above.
                Bank.v(target as Bank)
            }
        }
    }
}
