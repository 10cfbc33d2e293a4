package com.valmerix.ui.gifting.ui

import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics

/** Gifting: how gifting works. Later issues fill it in. */
class ExplainProcessFragments : Fragment() {
    lateinit var firebaseAnalytics: FirebaseAnalytics
}
