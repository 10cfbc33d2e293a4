package com.valmerix.fragment

import androidx.fragment.app.DialogFragment
import com.valmerix.databinding.DialogCodeInputBinding

/** Asks for a code (referral, coupon) and hands it to [listener] once the server accepted it. */
class CodeInputDialog(val listener: OnCodeEnteredListener) : DialogFragment() {
    lateinit var binding: DialogCodeInputBinding
    /** False while the entered code is known to be wrong. */
    var isCodeValid: Boolean = true
    /** Why the entered code was refused. */
    var errorMessage: String? = null
    /** The server's answer to the entered code. */
    var postData: CodeCheckResult? = null

    /** The server's answer to a code: code 0 means accepted. */
    class CodeCheckResult(private val code: Int, private val result: String?) {
        fun getCode(): Int = code
        fun getResult(): String? = result
    }

    fun interface OnCodeEnteredListener {
        fun onCodeEntered(code: String)
    }
}
