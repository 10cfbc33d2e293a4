/*
 * Ranks one tab of a class test's leaderboard. The fields are public and must be set before the
 * adapter is attached, because getItemCount already reads testDetails. ranked() copies the user
 * list, sorts it highest first by accuracy or by marks, and trims it to TOP_COUNT for the top tab.
 * getItemCount and every bind call ranked() again, so count and rows agree as long as the fields
 * and the list do not change in between.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.datamodels.ClassTestDetails;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * One tab of a class test's leaderboard: the members ranked by marks, or by accuracy when
 * resultType is "Accuracy"; the top list holds the first TOP_COUNT of them, the other list all.
 * TestLeaderboardFragment sets the fields before it sets the adapter.
 */
public class LeaderboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The top tab's cap. The other tab shows every user.
     */
    public static final int TOP_COUNT = 10;
    public Activity activity;
    public ClassTestDetails testDetails;
    public String resultType;
    public boolean topList;

    private boolean byAccuracy() {
        // Constant-first equals returns false for a null resultType, so null ranks by marks. The
        // match is case-sensitive: "accuracy" also ranks by marks.
        return "Accuracy".equals(resultType);
    }

    private List<ClassTestDetails.UserScore> ranked() {
        // Sorting a new ArrayList leaves the order of the test details' own list untouched.
        List<ClassTestDetails.UserScore> users = new ArrayList<>(testDetails.getUserList());
        Comparator<ClassTestDetails.UserScore> order = byAccuracy()
                ? Comparator.comparingDouble(ClassTestDetails.UserScore::getAccuracy)
                : Comparator.comparingDouble(ClassTestDetails.UserScore::getMarks);
        // reversed puts the highest score first. List.sort is stable, so users with equal scores
        // keep their input order.
        users.sort(order.reversed());
        // 25 users in the top tab give the first 10. With 7 users, or on the other tab, all are
        // returned.
        return topList && users.size() > TOP_COUNT ? users.subList(0, TOP_COUNT) : users;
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
        // The rank shown is position + 1, so tied users still get consecutive numbers, such as 3
        // and 4 for equal marks. The second line prints the raw double, for example 87.5.
        ClassTestDetails.UserScore user = ranked().get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText((position + 1) + ". " + user.getUserName());
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(String.valueOf(byAccuracy() ? user.getAccuracy() : user.getMarks()));
    }

    @Override
    public int getItemCount() {
        return ranked().size();
    }
}
