/*
 * Lets the user choose between uploading a write-up and uploading a video. Context from the
 * launching intent is stored in fields: course, forum, category, the answer-attachment flag and
 * the class id. That context is forwarded to EditorActivity with a type of "writeup" or "video",
 * and this screen closes when the editor returns.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmerix.R;

public class UploadActivity extends BaseActivity {

    public String courseId;
    public String forumId;
    public String catId;
    public String catName;
    /**
     * attachToAnswer is forwarded as attach_to_answer whatever its value.
     */
    public boolean attachToAnswer;
    /**
     * classId defaults to 0 when absent and is always forwarded to the editor.
     */
    public int classId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);

        ImageView ivBackButton = findViewById(R.id.ivBackButton);
        ivBackButton.setVisibility(View.VISIBLE);
        LinearLayout llWriteUp = findViewById(R.id.llWriteUp);
        LinearLayout llVideo = findViewById(R.id.llVideo);

        TextView tvHeading = findViewById(R.id.tvContentTitle);
        tvHeading.setText(R.string.upload);

        ivBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Without extras, every field gets the same defaults used for a missing key: empty
        // strings, false and 0. As a result, the click handlers never see a null string.
        if (getIntent().getExtras() != null) {
            this.courseId = getIntent().getExtras().getString("courseId", "");
            this.forumId = getIntent().getExtras().getString("forumId", "");
            this.catId = getIntent().getExtras().getString("catId", "");
            this.catName = getIntent().getExtras().getString("catName", "");
            this.attachToAnswer = getIntent().getExtras().getBoolean("attach_to_answer", false);
            this.classId = getIntent().getExtras().getInt("classId", 0);
        } else {
            this.courseId = "";
            this.forumId = "";
            this.catId = "";
            this.catName = "";
            this.attachToAnswer = false;
            this.classId = 0;
        }

        llWriteUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Empty values are left out of the bundle instead of being sent as empty strings.
                // The flag, the type and classId are always sent.
                if (!TextUtils.isEmpty(courseId))
                    bundle.putString("courseId", courseId);

                if (!TextUtils.isEmpty(forumId))
                    bundle.putString("forumId", forumId);

                if (!TextUtils.isEmpty(catId))
                    bundle.putString("catId", catId);

                if (!TextUtils.isEmpty(catName))
                    bundle.putString("catName", catName);

                bundle.putBoolean("attach_to_answer", attachToAnswer);
                bundle.putString("type", "writeup");
                bundle.putInt("classId", classId);
                Intent intent = new Intent(UploadActivity.this, EditorActivity.class);
                intent.putExtras(bundle);
                // Both options share request code 43434, so onActivityResult handles them the same
                // way.
                startActivityForResult(intent, 43434);
            }
        });

        llVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the same extras as the write-up option; only the "video" type differs.
                Bundle bundle = new Bundle();
                if (!TextUtils.isEmpty(courseId))
                    bundle.putString("courseId", courseId);

                if (!TextUtils.isEmpty(forumId))
                    bundle.putString("forumId", forumId);

                if (!TextUtils.isEmpty(catId))
                    bundle.putString("catId", catId);

                if (!TextUtils.isEmpty(catName))
                    bundle.putString("catName", catName);

                bundle.putBoolean("attach_to_answer", attachToAnswer);
                bundle.putString("type", "video");
                bundle.putInt("classId", classId);
                Intent intent = new Intent(UploadActivity.this, EditorActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 43434);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result for request 43434 closes this screen, but only RESULT_OK is passed back to
        // the caller; otherwise the activity's default canceled result stands. For example,
        // backing out of the editor returns RESULT_CANCELED here, and the caller receives that as
        // well.
        if (requestCode == 43434) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
            }

            finish();
        }
    }
}
