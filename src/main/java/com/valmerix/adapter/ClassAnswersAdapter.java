package com.valmerix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.datamodels.AnsweredQuestion;

import java.util.List;

/**
 * A class group's questions with their answers (the class's answered questions, or the attach
 * search's similar questions when fromSearch is set): each row shows the question and the answer.
 */
public class ClassAnswersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    public final List<AnsweredQuestion> answers;
    public final int classId;
    public final boolean fromSearch;

    public ClassAnswersAdapter(Activity activity, List<AnsweredQuestion> answers, int classId, boolean fromSearch) {
        this.activity = activity;
        this.answers = answers;
        this.classId = classId;
        this.fromSearch = fromSearch;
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
        AnsweredQuestion answer = answers.get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(answer.getQuestion());
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(answer.getText());
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }
}
