/*
 * Binds each test's name into a row and sends each tap to the callback with the row's position and
 * the tapped view, leaving the receiver to map that position back to the tests.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.callback.ItemClickCallback2;
import com.valmerix.datamodels.Test;

import java.util.ArrayList;

/** The recommended tests row of the study-group feed; a tap hands the test's position to the listener. */
public final class RecommendedTestsAdapter extends RecyclerView.Adapter<RecommendedTestsAdapter.TestViewHolder> {
    public final Context context;
    public final ArrayList<Test> tests;
    public final ItemClickCallback2 listener;

    public RecommendedTestsAdapter(Context context, ArrayList<Test> tests, ItemClickCallback2 listener) {
        this.context = context;
        this.tests = tests;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return tests == null ? 0 : tests.size();
    }

    @Override
    public TestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with the stored context rather than the parent's, so they take that
        // context's theme.
        return new TestViewHolder(LayoutInflater.from(context).inflate(R.layout.item_view_recommended_test, parent, false));
    }

    @Override
    public void onBindViewHolder(TestViewHolder holder, int position) {
        holder.testName.setText(tests.get(position).getTestName());
        // getAdapterPosition is read when the row is tapped, so a row that moved after binding
        // still reports its current index. It is -1 while no position is known.
        holder.itemView.setOnClickListener(view -> listener.onItemClick(holder.getAdapterPosition(), view));
    }

    public static final class TestViewHolder extends RecyclerView.ViewHolder {
        public final TextView testName;

        public TestViewHolder(View view) {
            super(view);
            testName = view.findViewById(R.id.tvTestName);
        }
    }
}
