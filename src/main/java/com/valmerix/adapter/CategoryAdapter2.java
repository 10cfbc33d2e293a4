package com.valmerix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.activity.TestActivity;
import com.valmerix.databinding.ItemCategoryContentBinding;
import com.valmerix.databinding.ItemTopicRowBinding;
import com.valmerix.datamodels.LearnDataModel;

import java.util.List;

/**
 * Rows of topics or tests from the learn data (title and subtitle). listType 1: the user's weak
 * topics, a tap practises that topic; listType 4: popular tests, a tap opens the test.
 */
public final class CategoryAdapter2 extends RecyclerView.Adapter<CategoryAdapter2.TopicHolder> {
    public final Activity activity;
    public final List<LearnDataModel.DocItem> items;
    public final int listType;

    public static final class TopicHolder extends RecyclerView.ViewHolder {
        public final ItemTopicRowBinding binding;

        public TopicHolder(ItemTopicRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * A content row. Placeholder: no first-commit file holds this row's body; it holds only what its
     * callers use (PerformClickListener hands a tap on to its clickableView).
     */
    public static final class ContentHolder extends RecyclerView.ViewHolder {
        public final ItemCategoryContentBinding binding;

        public ContentHolder(ItemCategoryContentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public CategoryAdapter2(Activity activity, List<LearnDataModel.DocItem> items, int listType) {
        this.activity = activity;
        this.items = items;
        this.listType = listType;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public TopicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TopicHolder(ItemTopicRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(TopicHolder holder, int position) {
        LearnDataModel.DocItem item = items.get(position);
        holder.binding.tvTopicTitle.setText(item.getTitle());
        holder.binding.tvTopicSubtitle.setText(item.getSubtitle());
        holder.itemView.setOnClickListener(v -> {
            if (activity == null) return;
            Intent intent = new Intent(activity, TestActivity.class);
            if (listType == 4) {
                intent.putExtra("quizId", String.valueOf(item.getQuizId()));
            } else {
                intent.putExtra("ChapterIdPracticeTest", String.valueOf(item.getId()));
                intent.putExtra("ChapterNamePracticeTest", item.getTitle());
                intent.putExtra("isFromPracticeTest", true);
            }
            activity.startActivity(intent);
        });
    }
}
