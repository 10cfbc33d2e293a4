package com.valmerix.fragment

import androidx.fragment.app.Fragment

/** The study resources of the chosen exam (arguments catId, catName). Later issues fill it in. */
class ResourceFragment : Fragment() {
    var catId: String? = null
    var catName: String? = null
}
