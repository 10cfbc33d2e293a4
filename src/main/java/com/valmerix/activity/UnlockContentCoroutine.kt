package com.valmerix.activity

import com.valmerix.util.CommonUtil
import kotlinx.coroutines.CoroutineScope

/** Records the content screen's unlock option as the way to the payment screen. */
fun UnlockContentCoroutine(activity: ContentDisplayActivity): suspend CoroutineScope.() -> Unit = {
    CommonUtil.logPaymentSource(activity, "Content Page Unlock option")
}
