package com.valmerix.ui.gifting.ui

import androidx.fragment.app.Fragment
import com.valmerix.databinding.FragmentAddUserGiftingDetailsBinding
import com.valmerix.util.FormValidator

/** Gifting: the receiver's name, email and phone. Later issues fill it in. */
class AddUserGiftingDetailsFragments : Fragment() {
    lateinit var mViewModel: GiftViewModel
    var binding: FragmentAddUserGiftingDetailsBinding? = null
    lateinit var validateEditText: FormValidator
}
