package com.valmerix.util

import android.view.View
import android.view.ViewTreeObserver
import com.valmerix.databinding.DialogAttemptTestBinding

/** Once the question is laid out, offers "see more" when its text is cut at the line limit. */
class QuestionLayoutListener(val binding: DialogAttemptTestBinding) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val tv = binding.tvQuestion
        tv.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val layout = tv.layout ?: return
        val cut = layout.lineCount > 0 && layout.getEllipsisCount(layout.lineCount - 1) > 0
        binding.tvSeeMore.visibility = if (cut || tv.lineCount > tv.maxLines) View.VISIBLE else View.GONE
    }
}
