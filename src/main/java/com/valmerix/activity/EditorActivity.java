package com.valmerix.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.valmerix.R;
import com.valmerix.datamodels.Category;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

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
    /** The leave-without-saving question while it shows. */
    public AlertDialog dialog;
    public ScrollView scrollView;
    public EditText etContent;
    /**
     * The category it is filed under: the account's categories (CategoryListResolver2 fills the
     * spinner, with "Other" last, and picks the category the editor was opened with), the chosen
     * one's index, and the name typed for "Other".
     */
    public final ArrayList<Category> categories = new ArrayList<>();
    public Spinner categorySpinner;
    public int selectedCategoryIndex;
    public String savedCategoryId;
    public String savedCategoryName;
    public EditText etOtherCategory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        type = extras.getString("type", "writeup");
        courseId = extras.getString("courseId", "");
        forumId = extras.getString("forumId", "");
        catId = extras.getString("catId", "");
        catName = extras.getString("catName", "");
        attachToAnswer = extras.getBoolean("attach_to_answer", false);
        classId = extras.getInt("classId", 0);

        ImageView ivBackButton = findViewById(R.id.ivBackButton);
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(v -> onBackPressed());
        TextView tvHeading = findViewById(R.id.tvContentTitle);
        tvHeading.setText("video".equals(type) ? R.string.upload_video : R.string.write_up);
        scrollView = findViewById(R.id.scrollView);
        etContent = findViewById(R.id.etContent);
        etContent.addTextChangedListener(new ContentListener(this));
        savedCategoryId = catId;
        savedCategoryName = catName;
        categorySpinner = findViewById(R.id.categorySpinner);
        etOtherCategory = findViewById(R.id.etOtherCategory);
        CommonParams params = new CommonParams.Builder().add("YOUR_API_KEY", "apiKey")
                .add(new UserCacheManager(this).getToken(), "token").build();
        RestClient.getApiService().getUserCategoryList(params.getMap())
                .enqueue(new CategoryListResolver2(this, this, params.toString()));
    }

    /** "Other" chosen: the category is named by hand. */
    public static void showOtherCategory(EditorActivity editor) {
        editor.etOtherCategory.setVisibility(View.VISIBLE);
    }

    /** With something written, leaving asks first: leave closes the editor, stay keeps it. */
    @Override
    public void onBackPressed() {
        if (etContent.getText().toString().trim().isEmpty()) {
            super.onBackPressed();
            return;
        }
        dialog = new AlertDialog.Builder(this).setMessage(R.string.editor_discard)
                .setPositiveButton(R.string.yes, new FinishDialogListener(this))
                .setNegativeButton(R.string.no, new DismissDialogListener2(this)).show();
    }

    /** Keeps the place being written in view: the end while typing there, the top once it is cleared. */
    public static final class ContentListener implements TextWatcher {
        public final EditorActivity editor;

        public ContentListener(EditorActivity editor) {
            this.editor = editor;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() == 0) {
                editor.scrollView.post(new ScrollTopRunnable(this));
            } else if (editor.etContent.getSelectionEnd() == s.length()) {
                editor.scrollView.post(new ScrollDownRunnable(this));
            }
        }
    }
}
