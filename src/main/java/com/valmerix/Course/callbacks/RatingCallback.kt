package com.valmerix.Course.callbacks

/** Told the comment of a rating the user submits from the rating sheet. */
interface RatingCallback {
    fun onSubmit(comment: String)
}
