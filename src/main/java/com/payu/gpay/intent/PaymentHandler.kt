/*
 * Bridges a payment verification flow and several callback interfaces through two untyped fields,
 * payload and host, whose runtime type depends on the constructor used and on which method ran
 * last. The secondary constructor stores an activity and a JSON payment object, which the
 * validation callbacks read back to toggle progress UI and submit the payment. verifyTransaction
 * replaces payload with a weak reference to the activity, shows a dialog, keeps the form post data
 * in host and starts a network task tagged VERIFY; onPayuNetworkAsyncTaskResponse then dismisses
 * the dialog, maps the decoded server status to a success or failure callback and finishes the
 * activity. a and b cast payload and host to other types, so each entry point needs the fields set
 * to matching types before it is called.
 */
package com.payu.gpay.intent

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.AsyncTask
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.widget.Toast

import androidx.compose.foundation.text.w
import androidx.room.k
import androidx.room.m
import androidx.work.impl.model.d
import androidx.work.impl.model.e
import androidx.work.impl.model.f

import com.valmerix.activity.SubCourseActivity__
import com.valmerix.customViews.ProgressDialogHelper
import com.payu.gpay.utils.DialogUtils
import com.payu.gpay.utils.GpayCallbackManager
import com.payu.gpay.utils.GpayUtils
import com.payu.gpay.VerifyRequest
import com.payu.socketverification.bean.PayUNetworkAsyncTaskData
import com.payu.socketverification.core.PayUNetworkAsyncTask
import com.payu.socketverification.interfaces.PayuNetworkAsyncTaskInterface
import com.razorpay.ValidationListener

import java.lang.ref.WeakReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

import kotlinx.coroutines.K

import org.json.JSONException
import org.json.JSONObject

class PaymentHandler() : PayuNetworkAsyncTaskInterface, e, ValidationListener,
    ReadWriteProperty<Any, Any?> {
    /**
     * Depending on the path, holds the JSON payment object, a weak reference to the verifying
     * activity, or the object cast in a and b; it is also the value behind getValue and setValue.
     */
    var payload: Any? = null
    /**
     * Holds the activity from the secondary constructor, the post data string after
     * verifyTransaction, or the object cast in b.
     */
    var host: Any? = null

    constructor(activity: SubCourseActivity__, paymentData: JSONObject) : this() {
        this.host = activity
        this.payload = paymentData
    }

    /**
     * Binds key as parameter 1 and returns long_value from the first row, or null when no row
     * matches or the column is null; the cursor and statement are released in finally even if
     * reading throws.
     */
    override fun a(key: String): Long? {
        val _statement: m = m.d(1, "SELECT long_value FROM Preference where `key`=?")
        var _argIndex: Int = 1
        _statement.o(_argIndex, key)
        val __db: k = payload as k
        __db.b()
        val _cursor: Cursor = K.r(__db, _statement, false)
        try {
            val _result: Long?
            if (_cursor.moveToFirst()) {
                if (_cursor.isNull(0)) {
                    _result = null
                } else {
                    _result = _cursor.getLong(0)
                }
            } else {
                _result = null
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * j() sits in finally, so it runs whether or not the call on host throws, while n() is reached
     * only after that call returns.
     */
    override fun b(key: d) {
        val __db: k = payload as k
        __db.b()
        __db.c()
        try {
            (host as f).f(key)
            __db.n()
        } finally {
            __db.j()
        }
    }

    /**
     * Requires payload to be a WeakReference or null. If it is null or its activity is gone, the
     * error callback gets code 103; if the activity exists but nothing resolves the intent,
     * nothing starts and no callback is sent.
     */
    fun launchGpayIntent(intent: Intent, uri: StringBuilder) {
        intent.data = Uri.parse(uri.toString());

        if ((payload as WeakReference<*>?) != null && (payload as WeakReference<*>?)!!.get() != null) {
            val activity = (payload as WeakReference<*>?)!!.get() as Activity?
            if (intent.resolveActivity(activity!!.packageManager) != null) {
                activity.startActivityForResult(intent, 103);
            }
        } else {
            GpayCallbackManager.SINGLETON.payUGPayCallback?.onGpayErrorReceived(
                103, "Unable to find Gpay UPI App."
            )
        }

    }

    /**
     * Posts the payment outcome to the verify url.
     *
     * If the activity is missing, finishing or destroyed, nothing is done.
     */
    fun verifyTransaction(
        status: String,
        reason: String?,
        ctx: Activity?,
        verifyRequest: VerifyRequest,
        gpayPaymentType: String?,
    ) {

        // This early return leaves payload and host unchanged, so no dialog, request or callback
        // follows.
        if (ctx == null || ctx.isFinishing || ctx.isDestroyed) {
            return
        }
        // Storing the weak reference here is what lets onPayuNetworkAsyncTaskResponse find the
        // activity later, without the pending request keeping it reachable.
        payload = WeakReference(ctx)
        val gpayActivity: Activity? = (payload as WeakReference<Activity>?)!!.get()
        if (gpayActivity != null && !gpayActivity.isFinishing && !gpayActivity.isDestroyed) {
            DialogUtils.showCustomDialog(
                gpayActivity, GpayCallbackManager.SINGLETON.payUCustomDialogView
            )
        }

        var action = ""
        // Matching ignores case: "CANCEL" gives cancelTxn, "Fail" gives failTxn, and any other
        // status, such as "success", gives finish.
        action = when {
            status.equals("cancel", ignoreCase = true) -> {
                "cancelTxn"
            }
            status.equals("fail", ignoreCase = true) -> {
                "failTxn"
            }
            else -> {
                "finish"
            }
        }
        // Example: status "fail", reason "timeout", type "COLLECT" gives
        // action=failTxn&failureReason=timeout&gpay_paymentType = COLLECT; a null reason or type
        // is written as the text null.
        val kDataData =  "action=" +  action  + "&failureReason=" + reason +  "&" + "gpay_paymentType = " +gpayPaymentType

        // The post data stays in host and is read back below for the request body and the log
        // line.
        host = kDataData as Any

        val task: PayUNetworkAsyncTaskData = PayUNetworkAsyncTaskData()
        task.setHttpMethod("POST")
        task.setPostData(host.toString())
        task.setHttpMethod("POST")

        GpayUtils.logMessage("Class Name: " + PaymentHandler::class.java.getCanonicalName() + "Verify Url " + verifyRequest.url)
        val verifyPostData = host
        GpayUtils.logMessage("Class Name: " + PaymentHandler::class.java.getCanonicalName() + "Verify Postdata " + verifyPostData)

        task.setUrl(verifyRequest.url)
        // The "VERIFY" tag is what onPayuNetworkAsyncTaskResponse branches on when the reply
        // arrives.
        val asyncTask = PayUNetworkAsyncTask(this, "VERIFY")
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, task)
    }

    /**
     * Reads and writes of the delegated property go straight to payload, so assigning through it
     * changes what the other methods here cast payload to.
     */
    override fun setValue(thisRef: Any, property: KProperty<*>, value: Any?) {
        this.payload = value;

    }

    override fun getValue(thisRef: Any, property: KProperty<*>): Any? {
        return payload
    }

    /**
     * Response from api call for verify transaction
     */
    override fun onPayuNetworkAsyncTaskResponse(response: String?, postType: String) {
        // Only the VERIFY and updateGpayStatus tags are handled; any other tag is ignored.
        if ("VERIFY".equals(postType)) {
            val gpayActivity: Activity? = (payload as WeakReference<Activity>?)?.get()
            if (null != gpayActivity && !gpayActivity.isFinishing && !gpayActivity.isDestroyed) {
                DialogUtils.dismissCustomDialog(gpayActivity)
            }
            var status = "failure"
            var responseFromServer: String? = null
            // A null or empty response skips decoding and reports onPaymentFailure(null, null).
            if (!TextUtils.isEmpty(response)) {
                try {
                    // The body is Base64 text; input that is not valid Base64 leaves
                    // responseFromServer null, so status stays "failure".
                    responseFromServer = String(Base64.decode(response!!.toByteArray(), Base64.DEFAULT))
                } catch (e: IllegalArgumentException) {
                    // not valid Base64: handled as a failure below
                }
                if (null != responseFromServer) {
                    GpayUtils.logMessage(responseFromServer)
                }
                if (responseFromServer != null && responseFromServer.isNotEmpty()) {
                    try {
                        val responseJson = JSONObject(responseFromServer)
                        // Example: decoded {"result":{"status":"success"}} sets status to success;
                        // a missing result or status key, or unparsable JSON, keeps "failure".
                        if (responseJson.has("result")) {
                            val `object` = responseJson.getJSONObject("result")
                            if (`object`.has("Status".lowercase())) {
                                status = `object`.getString("Status".lowercase())
                            }
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                // Only "failure", in any case, reports failure; any other value, for example
                // "pending", takes the success callback.
                if (status.equals("failure", ignoreCase = true)) {
                    GpayUtils.logMessage("Status Failure PaymentHandler gpaysdk ")
                    GpayCallbackManager.SINGLETON.payUGPayCallback?.onPaymentFailure(
                        responseFromServer, null
                    )
                } else {
                    GpayCallbackManager.SINGLETON.payUGPayCallback?.onPaymentSuccess(
                        responseFromServer, null
                    )
                }
            } else {
                GpayUtils.logMessage("Status Failure else PaymentHandler gpaysdk ")
                GpayCallbackManager.SINGLETON.payUGPayCallback?.onPaymentFailure(null, null)
            }
            // The activity is finished after either outcome, closing the screen that started
            // verification.
            val activity = (payload as WeakReference<Activity>?)?.get()
            if (null != activity && !activity.isFinishing && !activity.isDestroyed) {
                activity.finish()
            }
        } else if ("updateGpayStatus".equals(postType)) {
            GpayUtils.logMessage(response)
        }
    }

    /**
     * Requires host to be the activity from the secondary constructor. The progress view is hidden
     * unconditionally, the dialog only while the activity is alive, and missing field or
     * description keys appear as null in the toast.
     */
    override fun onValidationError(errors: Map<*, *>) {
        val act = host as SubCourseActivity__
        act.progressView.setVisibility(View.GONE)
        if (!act.isFinishing && !act.isDestroyed) {
            if (ProgressDialogHelper.isProgressShowing()) ProgressDialogHelper.dismissProgress()
        }
        w.m(
            StringBuilder("Validation failed: ").append(errors["field"] as String?).append(" "),
            errors["description"] as String?,
            "com.example"
        )
        Toast.makeText(
            act.context,
            "Validation: ${errors["field"] as String?} ${errors["description"] as String?}",
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Submits the JSON object from the secondary constructor; if submit throws, the progress view
     * is hidden again and the exception is not rethrown.
     */
    override fun onValidationSuccess() {
        val act = host as SubCourseActivity__
        try {
            act.progressView.setVisibility(View.VISIBLE)
            act.razorpay.submit(payload as JSONObject, act)
        } catch (e: Exception) {
            act.progressView.setVisibility(View.GONE)
            e.toString()
        }
    }
}
