package com.valmerix.fragment

import androidx.fragment.app.Fragment

/** The study resources of the chosen exam (arguments catId, catName). No first-commit file holds its body; this holds only what its callers use. */
class ResourceFragment : Fragment() {
    var catId: String? = null
    var catName: String? = null
}
