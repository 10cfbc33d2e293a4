package com.valmerix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.datamodels.Test;

import java.util.List;

/**
 * Placeholder: no first-commit file holds this adapter's body; it holds only what its callers use.
 * The class attach search's test series: each row shows the test's name and category. Its one
 * caller passes null for the last three arguments, and nothing shows what they hold.
 */
public class TestSeriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    public final List<Test> tests;

    public TestSeriesAdapter(Activity activity, List<Test> tests, Object unused1, Object unused2, Object unused3) {
        this.activity = activity;
        this.tests = tests;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Test test = tests.get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(test.getTestName());
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(test.getCategoryName());
    }

    @Override
    public int getItemCount() {
        return tests.size();
    }
}
