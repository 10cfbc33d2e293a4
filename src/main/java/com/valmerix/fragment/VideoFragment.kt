package com.valmerix.fragment

import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.adapter.ContentAdapter2
import com.valmerix.databinding.FragmentVideoBinding
import com.valmerix.datamodels.ContentItem

/** A course's videos with the all / viewed filter. No first-commit file holds its body; this holds only what its callers use. */
class VideoFragment : Fragment() {
    lateinit var binding: FragmentVideoBinding
    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var adapter: ContentAdapter2
    /** Every video of the course, before filtering. */
    var videoList: ArrayList<ContentItem> = ArrayList()
    /** Whether the user's plan opens every video, and whether the floating plans bar was shown (ScrollFloatingListener). */
    @JvmField var isSubscribed = false
    @JvmField var floatingViewShown = false
}
