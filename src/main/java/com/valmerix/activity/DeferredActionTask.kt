/*
 * Runs one of several deferred jobs chosen by caseId, so that one Runnable can carry unrelated
 * callbacks. Case 0 passes a payment's ids to a SubscriptionPaymentBaseClass. Case 1 stores a
 * user's id and sends the user to new-user or existing-user handling. Case 2 sends a one-time
 * install ping to the Graph API. Every other id passes a copy of a purchase helper's list to its d
 * method. If target or payload does not match the casts of the chosen case, run throws
 * ClassCastException.
 */
package com.valmerix.activity

import android.app.Activity
import android.content.Context
import com.valmerix.datamodels.PaymentData
import com.valmerix.datamodels.UserData
import com.valmerix.util.CommonUtil
import com.facebook.FacebookException
import com.facebook.GraphRequest
import java.util.ArrayList
import org.json.JSONException
import org.json.JSONObject

/**
 * The constructor accepts any pairing, because target and payload stay untyped until run casts
 * them. A mismatch only shows up when the task executes.
 */
class DeferredActionTask(val caseId: Int, val target: Any, val payload: Any) :
    Runnable {

    override fun run() {
        val data = payload
        val owner = target
        when (caseId) {
            0 -> {
                val spbc = owner as SubscriptionPaymentBaseClass
                val paymentData = data as PaymentData
                spbc.handlePaymentResult(paymentData.paymentId, paymentData.orderId)
            }

            1 -> {
                val activity = owner as Activity
                val userData = data as UserData

                // The id is saved before the branch, so both paths run with it already stored.
                // Only isNewUser equal to 1 counts as a new user; 0 or any other value goes to
                // existing-user handling.
                CommonUtil.saveUserId(activity, userData.userId)
                if (userData.isNewUser == 1)
                    CommonUtil.handleNewUser(activity, userData)
                else
                    CommonUtil.handleExistingUser(activity, userData.userId, userData, true)
            }

            2 -> {
                val appId = data as String
                val context = owner as Context
                val sdk = com.facebook.l.a_4
                // When crashshield's a.b returns true for sdk, the job does nothing. Otherwise any
                // Throwable is handed to a.a with the same sdk instead of propagating.
                if (com.facebook.internal.instrument.crashshield.a.b(sdk))
                    return
                try {
                    try {
                        val attributionIdentifiers = com.facebook.internal.b.a.a(context)

                        val preferences = context.getSharedPreferences(
                            "com.facebook.sdk.attributionTracking",
                            Context.MODE_PRIVATE
                        )
                        // The key is built per app, e.g. appId 123 gives ping123. A stored 0,
                        // which is also the default when the key is absent, means no successful
                        // ping is recorded.
                        val pingKey = "ping$appId"
                        val lastPing = preferences.getLong(pingKey, 0)

                        val publishParams: JSONObject = try {
                            com.facebook.appevents.internal.g.a(
                                com.facebook.appevents.internal.g.a.MOBILE_INSTALL_EVENT,
                                attributionIdentifiers,
                                com.facebook.appevents.j.a.a(context),
                                com.facebook.l.g(context),
                                context
                            )
                        } catch (e: JSONException) {
                            // The FacebookException thrown here is caught by the inner catch of
                            // Exception, so a failed parameter build just skips the ping.
                            throw FacebookException("An error occurred while publishing install.", e)
                        }

                        // The request is built on every run. Because of the short-circuit &&, it
                        // is only executed while lastPing is 0, so once a timestamp is stored no
                        // further request is sent.
                        val postRequest = GraphRequest.c.h(
                            null,
                            String.format("%s/activities", appId),
                            publishParams,
                            null
                        )

                        // send the request inline and remember the first successful ping
                        if (lastPing == 0L && postRequest.c().c == null) {
                            val editor = preferences.edit()
                            editor.putLong(pingKey, System.currentTimeMillis())
                            editor.apply()
                        }
                    } catch (e: Exception) {
                        // a failed install ping is ignored
                    }
                } catch (th: Throwable) {
                    com.facebook.internal.instrument.crashshield.a.a(th, sdk)
                }
            }

            else -> {
                val iapHelper = owner as com.facebook.appevents.iap.g
                val queryPurchaseHistoryRunnable = data as Runnable
                if (com.facebook.internal.instrument.crashshield.a.b(com.facebook.appevents.iap.g::class.java))
                    return
                try {
                    // The copy constructor gives d a new list holding r's current items instead of
                    // r itself.
                    val apps = ArrayList(iapHelper.r)
                    iapHelper.d(apps, queryPurchaseHistoryRunnable)
                } catch (th: Throwable) {
                    com.facebook.internal.instrument.crashshield.a.a(th, com.facebook.appevents.iap.g::class.java)
                }
            }
        }
    }
}
