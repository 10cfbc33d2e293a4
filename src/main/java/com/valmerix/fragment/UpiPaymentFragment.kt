package com.valmerix.fragment

import androidx.fragment.app.Fragment
import com.valmerix.databinding.FragmentUpiPaymentBinding

/** Pays a plan through a UPI app. Later issues fill it in. */
class UpiPaymentFragment : Fragment() {
    lateinit var binding: FragmentUpiPaymentBinding
}
