/*
 * Shows the question text of each AnsweredQuestion in an item_view_category_list row, whose
 * tvOption view holds the text.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.datamodels.AnsweredQuestion;

import java.util.ArrayList;

/** Questions already answered that match what the user is typing, one a row. */
public final class SuggestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    public final ArrayList<AnsweredQuestion> suggestions;

    public SuggestionAdapter(Activity activity, ArrayList<AnsweredQuestion> suggestions) {
        this.activity = activity;
        this.suggestions = suggestions;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can be created before suggestions arrive,
        // and onBindViewHolder is never reached in that state.
        return suggestions == null ? 0 : suggestions.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(activity).inflate(R.layout.item_view_category_list, parent, false);
        // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    /**
     * The holder caches no views, so tvOption is looked up with findViewById on every bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.tvOption)).setText(suggestions.get(position).getQuestion());
    }
}
