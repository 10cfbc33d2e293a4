package com.valmerix.fragment

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.valmerix.databinding.DialogCodeInputBinding

/**
 * Asks for a code (referral, coupon) and hands it to [listener] once the server accepted it. A
 * re-created dialog takes [listener] from its host (parent fragment, else activity) and closes
 * itself when the host is no [OnCodeEnteredListener].
 */
class CodeInputDialog() : DialogFragment() {
    lateinit var listener: OnCodeEnteredListener
    lateinit var binding: DialogCodeInputBinding
    /** False while the entered code is known to be wrong. */
    var isCodeValid: Boolean = true
    /** Why the entered code was refused. */
    var errorMessage: String? = null
    /** The server's answer to the entered code. */
    var postData: CodeCheckResult? = null

    constructor(listener: OnCodeEnteredListener) : this() {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!::listener.isInitialized) {
            (parentFragment as? OnCodeEnteredListener ?: activity as? OnCodeEnteredListener)?.let { listener = it }
                ?: dismissAllowingStateLoss()
        }
    }

    /** The server's answer to a code: code 0 means accepted. */
    class CodeCheckResult(private val code: Int, private val result: String?) {
        fun getCode(): Int = code
        fun getResult(): String? = result
    }

    fun interface OnCodeEnteredListener {
        fun onCodeEntered(code: String)
    }
}
