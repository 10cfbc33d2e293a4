/*
 * Each time its view is made, the receiver form refills from the GiftViewModel scoped to the host
 * activity. Details kept there reappear after returning from another gifting page, and
 * SelectPlanFragment reads the same model.
 */
package com.valmerix.ui.gifting.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.NavHostFragment
import com.valmerix.R
import com.valmerix.activity.ViewClickHandler
import com.valmerix.databinding.FragmentAddUserGiftingDetailsBinding
import com.valmerix.util.FormValidator

/** Gifting: the receiver's name, email and phone; proceed (ViewClickHandler 11) checks them and opens the plans;
 * "how gifting works" opens ExplainProcessFragments. */
class AddUserGiftingDetailsFragments : Fragment() {
    lateinit var mViewModel: GiftViewModel
    /**
     * The binding is set in onCreateView and never cleared here, so the `!!` uses below rely on
     * the inflate just before them.
     */
    var binding: FragmentAddUserGiftingDetailsBinding? = null
    lateinit var validateEditText: FormValidator

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // activityViewModels gives every fragment of GiftMainActivity the same instance.
        val viewModel: GiftViewModel by activityViewModels()
        mViewModel = viewModel
        // A new validator is made each time the view is created, tied to the activity.
        validateEditText = FormValidator(requireActivity())
        binding = FragmentAddUserGiftingDetailsBinding.inflate(inflater, container, false)
        binding!!.etName.setText(mViewModel.userName)
        binding!!.etEmail.setText(mViewModel.userEmail)
        binding!!.etContact.setText(mViewModel.userPhone)
        binding!!.btnProceed.setOnClickListener(ViewClickHandler(this, 11))
        // This navigates by destination id rather than by an action. explainProcessFragments is a
        // destination added to GiftMainActivity's graph.
        binding!!.tvHowItWorks.setOnClickListener { NavHostFragment.findNavController(this).navigate(R.id.explainProcessFragments) }
        return binding!!.root
    }
}
