/*
 * Wraps an inflated profile-row binding. create inflates a row for a parent without attaching it,
 * and show fills the title, subtitle and image on each bind.
 */
package com.valmerix.adapter

import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.valmerix.R
import com.valmerix.databinding.ItemProfileRowBinding

/** One row of the profile's lists (J4): picture, title and a second line. */
class ProfileRowHolder(val binding: ItemProfileRowBinding) : RecyclerView.ViewHolder(binding.root) {
    fun show(title: String?, subtitle: String?, image: String?) {
        binding.tvTitle.text = title
        binding.tvSubtitle.text = subtitle
        // A null or empty image shows the placeholder. Otherwise "http:" is rewritten to "https:"
        // before Picasso loads the image, with the same placeholder shown while it loads.
        if (TextUtils.isEmpty(image)) binding.ivImage.setImageResource(R.drawable.user_icon_placeholder)
        else Picasso.get().load(image!!.replace("http:", "https:")).placeholder(R.drawable.user_icon_placeholder).into(binding.ivImage)
    }

    companion object {
        fun create(parent: android.view.ViewGroup) =
            ProfileRowHolder(ItemProfileRowBinding.inflate(android.view.LayoutInflater.from(parent.context), parent, false))
    }
}
