package com.valmerix.fragment

import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.adapter.ContentAdapter2
import com.valmerix.databinding.FragmentDocumentBinding
import com.valmerix.datamodels.ContentItem

/** A course's documents with the viewed / not viewed filter. No first-commit file holds its body; this holds only what its callers use. */
class DocumentFragment : Fragment() {
    lateinit var binding: FragmentDocumentBinding
    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var adapter: ContentAdapter2
    /** Every document of the course, before filtering. */
    var documentList: ArrayList<ContentItem> = ArrayList()
    /** Whether the page has loaded, and whether the chapter screen's sticky bar was shown on a scroll (DocumentScrollListener). */
    @JvmField var pageLoaded = false
    @JvmField var stickyShown = false
}
