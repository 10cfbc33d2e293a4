package com.valmerix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmerix.IdRes;
import com.valmerix.LayoutIds;
import com.valmerix.StringRes;

/**
 * The editor the upload picker and the answer screen's attach menu open: it takes the upload's type
 * ("writeup" or "video") and where it belongs (course, forum, category, class, or an answer).
 */
public class EditorActivity extends BaseActivity {

    public String type;
    public String courseId;
    public String forumId;
    public String catId;
    public String catName;
    public boolean attachToAnswer;
    public int classId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_editor);
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        type = extras.getString("type", "writeup");
        courseId = extras.getString("courseId", "");
        forumId = extras.getString("forumId", "");
        catId = extras.getString("catId", "");
        catName = extras.getString("catName", "");
        attachToAnswer = extras.getBoolean("attach_to_answer", false);
        classId = extras.getInt("classId", 0);

        ImageView ivBackButton = findViewById(IdRes.ivBackButton);
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(v -> finish());
        TextView tvHeading = findViewById(IdRes.tvContentTitle);
        tvHeading.setText("video".equals(type) ? StringRes.upload_video : StringRes.write_up);
    }
}
