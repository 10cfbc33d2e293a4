/*
 * A Runnable that carries two operands, b and c. The int a_4 decides how both are cast and used,
 * so both must match the chosen branch. The branches register a back-press observer, stamp or
 * clear view tags, or pass two status flags to RecommendedDocActivity. Every other code sends a
 * login heartbeat event.
 */
package androidx.activity

import android.os.Bundle
import android.view.View
import com.valmerix.activity.RecommendedDocActivity
import com.valmerix.activity.RecommendedDocCallback
import com.valmerix.datamodels.RecommendedDocStatus

class p(@JvmField val a_4: Int, @JvmField val b: Any, @JvmField val c: Any) : Runnable {


    override fun run() {
        val target = b
        val extra = c
        when (a_4) {
            0 -> {
                val activity = target as ComponentActivity
                // Both operands must be set. extra is cast to C, and a wrong type throws
                // ClassCastException.
                val dispatcher = extra as C
                activity.addObserverForBackInvoker(dispatcher)
            }

            1 -> {
                target as androidx.constraintlayout.motion.widget.v
                val views = extra as Array<View>
                // A tag id of -1 turns off its step. When p and q are both set, each view first
                // gets p stamped with the current System.nanoTime() and then has q set to null.
                // Android's View.setTag(int, Object) rejects keys that are not resource ids.
                if (target.p != -1) {
                    for (view in views) {
                        view.setTag(target.p, System.nanoTime())
                    }
                }
                if (target.q != -1) {
                    for (view in views) {
                        view.setTag(target.q, null)
                    }
                }
            }
            2 -> {
                target as RecommendedDocCallback
                extra as RecommendedDocStatus
                target.let {
                    RecommendedDocActivity.applyStatus(
                        it.activity,
                        extra.isPrimaryFlag(),
                        extra.isSecondaryFlag()
                    )
                }

            }
            else -> {
                target as com.facebook.login.n
                extra as Bundle
                // The heartbeat is sent only when crashshield.a.b returns false for the class. Any
                // Throwable from it goes to crashshield.a.a instead of escaping.
                if (!com.facebook.internal.instrument.crashshield.a.b(com.facebook.login.n::class.java)) {
                    try {
                        target.b.a(
                            extra,
                            "fb_mobile_login_heartbeat"
                        )
                    } catch (th: Throwable) {
                        com.facebook.internal.instrument.crashshield.a.a(
                            th,
                            com.facebook.login.n::class.java
                        )
                    }
                }
            }
        }
    }
}
