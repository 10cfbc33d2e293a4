package com.valmerix.Course

import android.animation.ObjectAnimator
import android.view.View
import com.valmerix.databinding.DialogAttemptTestBinding

/** "See more" under a long practice question (mode 14): the text opens to its full length. */
class SeeClickListener(val binding: DialogAttemptTestBinding, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        ObjectAnimator.ofInt(binding.tvQuestion, "maxLines", 500).setDuration(100L).start()
        binding.tvSeeMore.visibility = View.GONE
    }
}
