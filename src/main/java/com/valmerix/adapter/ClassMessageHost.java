package com.valmerix.adapter;

import android.app.Activity;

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
public class ClassMessageHost extends TwoLineRowAdapter<Test> {
    public final int classId;
    public final boolean attempted;

    public ClassMessageHost(Activity activity, List<Test> tests, int classId, boolean attempted) {
        super(activity, tests);
        this.classId = classId;
        this.attempted = attempted;
    }

    @Override
    protected CharSequence firstLine(Test test) {
        return test.getTestName();
    }

    @Override
    protected CharSequence secondLine(Test test) {
        return attempted ? test.getAttemptDate() : test.getCategoryName();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Test test = items.get(position);
        holder.itemView.setOnClickListener(v -> share(test));
    }

    /** Posts the test to the group's chat. */
    public void share(Test test) {
        CommonParams params = new CommonParams.Builder().add(new UserCacheManager(activity).getToken(), "token")
                .add("YOUR_API_KEY", "apiKey").add(String.valueOf(classId), "classId").add(test.getTestName(), "message").build();
        RestClient.getApiService().saveClassMessage(params.getMap()).enqueue(new SaveClassMessageResolver(this, activity, params.toString()));
    }
}
