/*
 * Routes several callback interfaces through one object whose kind, host and payload decide what
 * each callback casts them to. onItemClick logs an analytics event, then opens either a user
 * profile from a feed list or a course from a profile's course list. a() reads the payload as an
 * app id and may queue one background task. execute() hands the payload to the host as an
 * iterable. A host or payload of the wrong type fails with ClassCastException at the cast.
 */
package com.valmerix.adapter

import android.view.View
import com.valmerix.callback.ItemClickCallback
import com.valmerix.datamodels.ChatList
import com.valmerix.datamodels.Course
import com.valmerix.ui.activities.NewCompProfileActivity
import com.valmerix.util.NavigationUtil
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.ArrayList

class CallbackDispatcher : ItemClickCallback, com.facebook.appevents.codeless.g.a, com.facebook.internal.M.a, SynchronizationGuard.CriticalSection<Any?> {

    /**
     * 0 selects the feed path in onItemClick and any other value the course path; the list
     * constructor always sets 1.
     */
    val kind: Int
    val host: Any?
    val payload: Any?

    constructor(kind: Int, host: Any?, payload: Any?) {
        this.kind = kind
        this.host = host
        this.payload = payload
    }

    /**
     * Convenience form for a profile's course list; it fixes kind to 1 so onItemClick takes the
     * Course branch.
     */
    constructor(payload: ArrayList<*>, host: NewCompProfileActivity) {
        this.kind = 1
        this.host = host
        this.payload = payload
    }

    override fun onItemClick(i: Int, view: View?) {
        if (kind == 0) {
            val adapter = host as FeedAdapter
            // The index must lie inside the list, so a negative index such as -1 or a stale one
            // past the end is ignored; for example, i = 3 on a three-item list does nothing.
            if (i > -1 && i < (payload as ArrayList<*>).size) {
                adapter.firebaseAnalytics.logEvent("feed_leaderboard_click", null)
                NavigationUtil.openUserProfile(adapter.context, (payload[i] as ChatList).userId)
            }
        } else {
            val list = payload as ArrayList<*>
            val activity = host as NewCompProfileActivity
            if (i > -1 && i < list.size) {
                FirebaseAnalytics.getInstance(activity).logEvent("OtherProfile_enrolled_courses", null)
                NavigationUtil.openCourse(activity, (list[i] as Course).courseId)
            }
        }
    }

    override fun a() {
        val appId = payload as String
        // Every level follows the same guard: when crashshield's b returns true the method returns
        // early, and a caught Throwable is passed to its a with the same class.
        if (com.facebook.internal.instrument.crashshield.a.b(com.facebook.appevents.codeless.b::class.java)) return
        try {
            var isEventBindingEnabled = false
            val sessionManager = host as com.facebook.internal.s?
            val isCodelessSdkEnabled = sessionManager != null && sessionManager.j
            val facebookSdk = com.facebook.l.a
            val appManager = com.facebook.A.a
            if (!com.facebook.internal.instrument.crashshield.a.b(com.facebook.A::class.java)) {
                try {
                    com.facebook.A.a.d()
                    isEventBindingEnabled = com.facebook.A.h.a()
                } catch (th: Throwable) {
                    com.facebook.internal.instrument.crashshield.a.a(th, com.facebook.A::class.java)
                }
            }
            if (isCodelessSdkEnabled && isEventBindingEnabled) {
                val manager = com.facebook.appevents.codeless.b.a
                if (com.facebook.internal.instrument.crashshield.a.b(manager)) return
                try {
                    // Only the first trigger starts the session check
                    if (com.facebook.appevents.codeless.b.h) return
                    // The flag is set before the task is queued, so a later call returns at the
                    // check above even if queuing throws.
                    com.facebook.appevents.codeless.b.h = true
                    com.facebook.l.d().execute(androidx.work.f(appId, 7))
                } catch (th2: Throwable) {
                    com.facebook.internal.instrument.crashshield.a.a(th2, manager)
                }
            }
        } catch (th3: Throwable) {
            com.facebook.internal.instrument.crashshield.a.a(th3, com.facebook.appevents.codeless.b::class.java)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun execute(): Any? {
        (host as com.google.android.datatransport.runtime.scheduling.jobscheduling.h).c.k(payload as Iterable<Nothing>)
        // The critical section produces no value, so it returns null.
        return null
    }
}
