package com.valmerix.fragment

import androidx.fragment.app.Fragment
import com.valmerix.databinding.FragmentUpiPaymentBinding

/** Pays a plan through a UPI app. No first-commit file holds its body; this holds only what its callers use. */
class UpiPaymentFragment : Fragment() {
    lateinit var binding: FragmentUpiPaymentBinding
}
