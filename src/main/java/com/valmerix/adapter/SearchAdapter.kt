/*
 * Binds each Content of the list to an ItemSearchContentBinding row by position, with the row
 * count taken from the list's size, so the list must not change without a notify call. Each row
 * shows the title and a document or video label, and a tap hands the row's content to
 * ActionClickListener.
 */
package com.valmerix.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.wonderslate.appinapp.views.ActionClickListener
import com.valmerix.R
import com.valmerix.databinding.ItemSearchContentBinding
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Documents and videos found by a search: each row shows the title and whether it is a document
 * ("p", "t") or a video; a tap opens it (ActionClickListener, action 9).
 */
class SearchAdapter(val activity: Activity?, val contents: List<com.valmerix.datamodels.Content>, val isFromSimilar: Boolean = false) : RecyclerView.Adapter<SearchAdapter.ViewHolder>() {
    /**
     * FirebaseAnalytics.getInstance needs a non-null Context, so when no activity is given the
     * app-wide context from DialogUtil is used instead.
     */
    val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(activity ?: com.valmerix.util.DialogUtil.appContext)

    class ViewHolder(val binding: ItemSearchContentBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = contents.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemSearchContentBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val content = contents[position]
        holder.binding.tvTitle.text = content.title
        // The match ignores case, so "P" or "T" also counts as a document, while any other type,
        // such as "v", is labelled video.
        val doc = content.contentType.equals("p", true) || content.contentType.equals("t", true)
        holder.binding.tvType.setText(if (doc) R.string.search_type_doc else R.string.search_type_video)
        // A new listener is made on every bind, so a recycled holder always carries the content of
        // the position it now shows.
        holder.itemView.setOnClickListener(ActionClickListener(9, this, content))
    }
}
