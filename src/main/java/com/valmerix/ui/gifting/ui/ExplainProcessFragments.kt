/*
 * A gifting page with one action: its view is inflated fresh each time and not kept. Only the
 * close button is wired.
 */
package com.valmerix.ui.gifting.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.Course.ClickRouter
import com.valmerix.databinding.FragmentExplainProcessBinding

/** Gifting: how gifting works; close (ClickRouter 14) goes back to the receiver's form. */
class ExplainProcessFragments : Fragment() {
    /**
     * This is set in onCreateView from the fragment's context; being lateinit, reading it before
     * the view exists throws.
     */
    lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        val binding = FragmentExplainProcessBinding.inflate(inflater, container, false)
        // ClickRouter gets this fragment, and the id 14 picks which of its cases handles the
        // click.
        binding.btnClose.setOnClickListener(ClickRouter(this, 14))
        return binding.root
    }
}
