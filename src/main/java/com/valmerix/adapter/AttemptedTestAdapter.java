package com.valmerix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.databinding.ItemAttemptedTestBinding;
import com.valmerix.datamodels.Test;

import java.util.ArrayList;

/**
 * The user's attempted tests, one row each (name and category); a tap reports the row's position.
 * calledFrom tells which screen lists them.
 */
public final class AttemptedTestAdapter extends RecyclerView.Adapter<AttemptedTestAdapter.TestHolder> {

    /** Told which attempted test was tapped. */
    public interface AttemptedTestClickListener {
        void onTestClick(int position);
    }

    public static final class TestHolder extends RecyclerView.ViewHolder {
        public final ItemAttemptedTestBinding binding;

        public TestHolder(ItemAttemptedTestBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public final Activity activity;
    public final ArrayList<Test> tests;
    public final int calledFrom;
    public final AttemptedTestClickListener listener;
    /** How many of the loaded tests are shown: a page of 20 until "view more" shows them all. */
    public int displayCount = 20;

    public AttemptedTestAdapter(Activity activity, ArrayList<Test> tests, int calledFrom, AttemptedTestClickListener listener) {
        this.activity = activity;
        this.tests = tests;
        this.calledFrom = calledFrom;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return Math.min(displayCount, tests.size());
    }

    @Override
    public TestHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TestHolder(ItemAttemptedTestBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(TestHolder holder, int position) {
        Test test = tests.get(position);
        holder.binding.tvTestName.setText(test.getTestName());
        holder.binding.tvTestCategory.setText(test.getCategoryName());
        holder.itemView.setOnClickListener(v -> listener.onTestClick(holder.getBindingAdapterPosition()));
    }
}
