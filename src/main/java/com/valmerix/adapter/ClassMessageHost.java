package com.valmerix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.datamodels.Test;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import java.util.List;

/**
 * A class group's list of tests to share (the class lists: attempted or enrolled tests, and the
 * attach search): a tapped test is posted to the group's chat, and SaveClassMessageResolver closes
 * the screen with RESULT_OK.
 */
public class ClassMessageHost extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    public final List<Test> tests;
    public final int classId;
    public final boolean attempted;

    public ClassMessageHost(Activity activity, List<Test> tests, int classId, boolean attempted) {
        this.activity = activity;
        this.tests = tests;
        this.classId = classId;
        this.attempted = attempted;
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
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(attempted ? test.getAttemptDate() : test.getCategoryName());
        holder.itemView.setOnClickListener(v -> share(test));
    }

    @Override
    public int getItemCount() {
        return tests.size();
    }

    /** Posts the test to the group's chat. */
    public void share(Test test) {
        CommonParams params = new CommonParams.Builder().add(new UserCacheManager(activity).getToken(), "token")
                .add("YOUR_API_KEY", "apiKey").add(String.valueOf(classId), "classId").add(test.getTestName(), "message").build();
        RestClient.getApiService().saveClassMessage(params.getMap()).enqueue(new SaveClassMessageResolver(this, activity, params.toString()));
    }
}
