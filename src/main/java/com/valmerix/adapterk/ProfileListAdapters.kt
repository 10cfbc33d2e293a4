/*
 * Three list adapters for another user's profile screen: rated content, a teacher's uploads and
 * the user's best test results. Each one fills a shared ProfileRowHolder row and sends a tap back
 * to the lambda its host passes in. They all diff their lists with SameItem, so a new list given
 * to submitList is compared with the current list item by item.
 */
package com.valmerix.adapterk

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.valmerix.adapter.ProfileRowHolder
import com.valmerix.datamodels.QuestionItem
import com.valmerix.model.OtherUsersTopResultsItem
import com.valmerix.model.UploadedTeachcontent

/**
 * Matches rows by object identity, so an equal but newly built item counts as a removal plus an
 * insertion, not an update.
 */
private class SameItem<T : Any> : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem === newItem

    /**
     * Silences the lint warning about comparing contents with equals.
     */
    @android.annotation.SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
}

/** Content another user rated five stars; a tap goes to [onClick] with the position. */
class RatedCourseAdapter(private val onClick: (QuestionItem?, Int) -> Unit) :
    ListAdapter<QuestionItem, ProfileRowHolder>(SameItem()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ProfileRowHolder.create(parent)

    override fun onBindViewHolder(holder: ProfileRowHolder, position: Int) {
        val item = getItem(position)
        // The rating is shown behind a star, so a rating of 5 reads "★ 5".
        holder.show(item.title, "★ ${item.rating}", item.contentImage)
        // The position is read when the tap happens, not at bind time, so it follows the row if
        // the list has shifted since.
        holder.itemView.setOnClickListener { onClick(item, holder.bindingAdapterPosition) }
    }
}

/** What a teacher uploaded; a tap goes to [onClick]. */
class TeacherContentAdapter(private val onClick: (UploadedTeachcontent?, Int) -> Unit) :
    ListAdapter<UploadedTeachcontent, ProfileRowHolder>(SameItem()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ProfileRowHolder.create(parent)

    override fun onBindViewHolder(holder: ProfileRowHolder, position: Int) {
        val item = getItem(position)
        // Uploads show no second line.
        holder.show(item.title, null, item.image)
        holder.itemView.setOnClickListener { onClick(item, holder.bindingAdapterPosition) }
    }
}

/** Another user's best test results; a tap goes to [onClick]. */
class TestsScoredAdapter(private val onClick: (OtherUsersTopResultsItem, Int) -> Unit) :
    ListAdapter<OtherUsersTopResultsItem, ProfileRowHolder>(SameItem()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ProfileRowHolder.create(parent)

    override fun onBindViewHolder(holder: ProfileRowHolder, position: Int) {
        val item = getItem(position)
        // Test rows show the score as their second line and have no image.
        holder.show(item.title, item.score, null)
        // The tap goes through MultiActionClickListener5, which is given the callback, the item
        // and the holder.
        holder.itemView.setOnClickListener(com.valmerix.activity.MultiActionClickListener5(onClick, item, holder, 2))
    }
}
