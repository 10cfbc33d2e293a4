/*
 * Holds the image, title and second-line views of an item_learn_card row, looked up once when the
 * holder is built. create inflates that layout with the parent's context and without attaching it,
 * leaving RecyclerView to add the row.
 */
package com.valmerix.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R

/** The card row the Learn tab's lists share (layout item_learn_card): image, title, second line. */
class LearnCardHolder(view: View) : RecyclerView.ViewHolder(view) {
    val image: ImageView = view.findViewById(R.id.ivCardImage)
    val title: TextView = view.findViewById(R.id.tvCardTitle)
    val subtitle: TextView = view.findViewById(R.id.tvCardSubtitle)

    companion object {
        // attachToRoot is false because RecyclerView adds the returned view itself.
        fun create(parent: ViewGroup): LearnCardHolder =
            LearnCardHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_learn_card, parent, false))
    }
}
