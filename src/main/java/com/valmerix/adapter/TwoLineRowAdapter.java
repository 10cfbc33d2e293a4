package com.valmerix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list whose rows show two lines of text in android's simple_list_item_2: the search's answered
 * questions, and the class lists' and class attach search's tests, answers and contents. Each
 * adapter gives the two lines of an item.
 */
public abstract class TwoLineRowAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    public final List<T> items;

    protected TwoLineRowAdapter(Activity activity, List<T> items) {
        this.activity = activity;
        this.items = items;
    }

    protected abstract CharSequence firstLine(T item);

    protected abstract CharSequence secondLine(T item);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        T item = items.get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(firstLine(item));
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(secondLine(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
