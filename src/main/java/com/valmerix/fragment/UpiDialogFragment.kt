/*
 * Shows a bottom sheet where the user types a UPI id, checks it after every edit, and hands the
 * built post data to the callback when the verify button is tapped. onCreate closes a sheet that
 * was re-created without payment params. onCreateView confirms the required child views exist,
 * binds them, resolves the button tints and attaches the listeners. The text watcher writes
 * isValid and postData and recolours the button. The verify click reads those two fields, so it
 * acts on whatever the latest edit left.
 */
package com.valmerix.fragment

import android.app.Dialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.valmerix.R
import com.valmerix.callback.PaymentCallback
import com.valmerix.databinding.UpiDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.payu.paymentparamhelper.PaymentParams
import com.payu.paymentparamhelper.PostData
import java.util.regex.Pattern

/**
 * showSendRequest shows the request row and relabels the button. paymentParams and callback are
 * null when the no-argument constructor is used, and every use of them goes through a safe call.
 */
class UpiDialogFragment(
    private val showSendRequest: Boolean, private val paymentParams: PaymentParams?,
    private val callback: PaymentCallback?,
) : BottomSheetDialogFragment() {
    /**
     * Assigned in onCreateView only after every required child is found. Every listener reads it,
     * so none may run before that assignment.
     */
    lateinit var binding: UpiDialogBinding
    /**
     * Null until a valid id builds post params. It keeps its last built value when later text
     * fails, and isValid alone decides whether it is sent.
     */
    private var postData: PostData? = null
    /**
     * Written only by the text watcher and read by the verify click handler.
     */
    private var isValid = false
    /**
     * Both tints are set in onCreateView before the text watcher is attached, so the watcher never
     * sees them uninitialised.
     */
    private lateinit var clsblue: ColorStateList
    private lateinit var clsgrey: ColorStateList
    /**
     * Shown with a leading space when a long entry trims down to nothing.
     */
    private val emptyUpiError = "Please fill Upi id"

    /** The constructor the FragmentManager uses when it re-creates the sheet. */
    constructor() : this(false, null, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A re-created sheet has lost the payment it was opened for, so it closes; the user picks UPI again.
        if (savedInstanceState != null && paymentParams == null) {
            // The state-loss variant lets the dismiss go ahead even if the fragment's state has
            // already been saved.
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState)
        return bottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // No parent is given, and the root must be a NestedScrollView because it is cast to one
        // further down.
        val view = inflater.inflate(R.layout.upi_dialog, null, false)
        // Each required child is looked up in turn; the id of the first missing one is reported
        var missingId = R.id.etUpi
        val etUpi = ViewBindings.findChildViewById<View>(view, missingId) as TextInputEditText?
        if (etUpi != null) {
            missingId = R.id.filledTextFieldDesignation
            val filledTextFieldDesignation = ViewBindings.findChildViewById<View>(view, missingId) as TextInputLayout?
            if (filledTextFieldDesignation != null) {
                missingId = R.id.lrSendUpiRequest
                val lrSendUpiRequest = ViewBindings.findChildViewById<View>(view, missingId) as LinearLayout?
                if (lrSendUpiRequest != null) {
                    // A root of any other type throws a ClassCastException here, not the
                    // missing-view exception.
                    val scrollView = view as NestedScrollView
                    missingId = R.id.tv_learn_upi
                    val tvLearnUpi = ViewBindings.findChildViewById<View>(view, missingId) as TextView?
                    if (tvLearnUpi != null) {
                        missingId = R.id.tvVerify
                        val tvVerify = ViewBindings.findChildViewById<View>(view, missingId) as TextView?
                        if (tvVerify != null) {
                            // Binding happens only after all five lookups succeed, so every
                            // binding field used below exists.
                            binding = UpiDialogBinding.bind(scrollView)
                            clsblue = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.blue_white))
                            clsgrey = ColorStateList.valueOf((ContextCompat.getColor(requireContext(), R.color.grey)))
                            // When this is false, the row and the button label keep their layout
                            // defaults.
                            if (showSendRequest) {
                                binding.lrSendUpiRequest.visibility = View.VISIBLE
                                binding.tvVerify.text = "Send UPI Request"
                            }
                            binding.etUpi.onFocusChangeListener = FocusScrollListener(this)
                            binding.tvLearnUpi.setOnClickListener {
                                // Tapping the learn link reports false to the callback; the sheet
                                // itself stays open.
                                callback?.onUPIDialogVisibilityChanged(false)
                            }
                            binding.etUpi.addTextChangedListener(object : TextWatcher {
                                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                                    Log.e("sasss", "beforeTextChanged$count")
                                }

                                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                                    Log.e("sasss", "oneTextChanged$count")
                                }

                                override fun afterTextChanged(s: Editable?) {
                                    // Overwritten with the trimmed field text before any check
                                    // reads it.
                                    var upi = s.toString()
                                    Log.e("sasss", "afterTextChanged" + s?.length)

                                    // Checks run only once the text is longer than 10 characters.
                                    // At 10 or fewer, isValid is cleared and the button greyed; the error keeps
                                    // whatever the last check left.
                                    if (s?.length!! > 10) {
                                        // A failed emptiness check skips the remaining checks
                                        run validation@{
                                            // Eleven spaces pass the length gate but trim to
                                            // empty, so they get the empty-id error.
                                            if (binding.etUpi.text != null) {
                                                val upi1 = binding.etUpi.text.toString().trim()
                                                if (upi1.isEmpty()) {
                                                    isValid = false
                                                    binding.filledTextFieldDesignation.error = " $emptyUpiError"
                                                    binding.filledTextFieldDesignation.isErrorEnabled = true
                                                    return@validation
                                                }
                                            }
                                            upi = binding.etUpi.text.toString().trim()

                                            // Checked on the trimmed text, so trailing spaces do
                                            // not count towards the limit; the pattern below also
                                            // caps at 50.
                                            if (upi.length > 50) {
                                                isValid = false
                                                binding.filledTextFieldDesignation.error = "Please fill a valid Upi id"
                                                binding.filledTextFieldDesignation.isErrorEnabled = true
                                            } else {

                                                // Needs an '@' that is not the last character:
                                                // "name@okbank" goes on to the pattern, while
                                                // "someone12@" gets the invalid-id error.
                                                if (upi.trim()
                                                        .contains("@") && !binding.etUpi.text.toString().endsWith(
                                                        "@", false
                                                    )
                                                ) {
                                                    upi = binding.etUpi.text.toString().trim()
                                                    val pattern =
                                                        Pattern.compile("^[a-zA-Z0-9.@_-]{2,50}\$")
                                                    val matcher = pattern.matcher(upi)
                                                    if (matcher.matches()) {
                                                        isValid = true
                                                        // The id is stored on the params before the post
                                                        // data is built from them; nothing is stored when
                                                        // the params are null.
                                                        paymentParams?.setVpa(upi)
                                                        Log.e("pay_", "verify${paymentParams}--${postData}")
                                                        try {
                                                            // If building throws, the error is cleared and
                                                            // isValid stays true, while postData keeps its
                                                            // earlier value, which is null if no build has
                                                            // succeeded.
                                                            postData =
                                                                com.payu.india.PostParams.PaymentPostParams(paymentParams, "upi").paymentPostParams
                                                        } catch (e: Exception) {
                                                            e.printStackTrace()
                                                            binding.filledTextFieldDesignation.error = null
                                                            binding.filledTextFieldDesignation.isErrorEnabled = false
                                                        }
                                                    } else {
                                                        isValid = false
                                                        binding.filledTextFieldDesignation.error =
                                                            "Please fill a valid Upi id"
                                                        binding.filledTextFieldDesignation.isErrorEnabled = true
                                                    }
                                                } else {
                                                    isValid = false
                                                    binding.filledTextFieldDesignation.error = "Please fill a valid Upi id"
                                                    binding.filledTextFieldDesignation.isErrorEnabled = true
                                                }

                                            }
                                        }
                                        Log.e("sasss", "isvalid $isValid")
                                        // A valid id clears and disables the error, then turns the
                                        // button blue with white_black text.
                                        if (isValid) {
                                            binding.filledTextFieldDesignation.error = ""
                                            binding.filledTextFieldDesignation.isErrorEnabled = false
                                            binding.tvVerify.backgroundTintList = clsblue
                                            binding.tvVerify.setTextColor(ContextCompat.getColor(requireContext(),R.color.white_black))
                                        } else {
                                            // On failure only the button turns grey; the error
                                            // text was already set by the failing branch.
                                            binding.tvVerify.backgroundTintList = clsgrey
                                            binding.tvVerify.setTextColor(ContextCompat.getColor(requireContext(),R.color.white))
                                        }
                                    } else {
                                        // With 10 or fewer characters, such as "upi@bank" (8), the
                                        // button is greyed without running any checks.
                                        isValid = false
                                        binding.tvVerify.backgroundTintList = clsgrey
                                        binding.tvVerify.setTextColor(ContextCompat.getColor(requireContext(),R.color.white))
                                    }
                                }
                            })
                            // The tap is ignored while isValid is false, and the callback may
                            // receive a null postData.
                            binding.tvVerify.setOnClickListener {

                                if (isValid) {
                                    callback?.onVerifyUPI(postData)
                                }
                            }

                            return binding.root
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; missingId then holds that view's id, and its
        // resource name goes into the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
