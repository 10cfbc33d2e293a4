/*
 * Shows the categories the user is enrolled in as checkboxes and lets them pick ones to leave.
 * onCreate binds the layout and sets the title and Proceed text from an intent extra or the saved
 * catName preference. It then wires the back button, the list and Proceed, and requests enrolled
 * courses with an EnrolledCoursesCallback given this activity. The adapter reads the activity's
 * categories list and writes ticked ids into selectedCategories, which Proceed later joins into
 * one string. In remove mode with only part of the list picked, Proceed sends a remove request;
 * otherwise it opens JoinNewCourseActivity carrying the picked ids.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.valmerix.R;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.databinding.ErrorLayoutBinding;
import com.valmerix.databinding.ToolbarBinding;
import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

public class LeaveCategoryActivity extends BaseActivity {
    /**
     * Created in onCreate and set on rvEnrolledCategories.
     */
    public CategoryAdapter adapter;
    /**
     * Holds the root layout plus the tvEnroll and tvProceed views found in onCreate.
     */
    public ErrorLayoutBinding binding;
    /**
     * Starts empty in onCreate; the adapter reads it directly, so the size and order here decide
     * the rows.
     */
    public ArrayList<CourseDictionary.UserCategoriesOfInterest> categories;
    /**
     * True only when the title extra contains "Remove"; it decides whether Proceed calls the API
     * or opens the next screen.
     */
    public boolean isRemoveMode;
    public SharedPreferences prefs;
    /**
     * The catName preference, "0" when unset; whether it contains "Class" or "class" picks the
     * title and the enroll label.
     */
    public String savedCategoryName;
    /**
     * Ids of ticked categories: a tick appends, an untick removes one matching entry, and Proceed
     * joins them with commas.
     */
    public ArrayList<String> selectedCategories;
    /**
     * Shown together with Proceed while any category is picked; back presses hide both before
     * leaving.
     */
    public RelativeLayout statementLayout;
    public UserCacheManager userCacheManager;

    /**
     * Binds each category from the activity's categories list to a checkbox row. It keeps no copy,
     * so the list must be updated and the adapter notified for rows to change.
     */
    public final class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final class CategoryViewHolder extends RecyclerView.ViewHolder {
            public CheckBox checkBox;
            public LinearLayout subCategoryLayout;
            public RelativeLayout parentLayout;

            public CategoryViewHolder(View view) {
                super(view);
            }
        }

        public CategoryAdapter() {
        }

        @Override
        public final int getItemCount() {
            // A null list shows no rows instead of throwing.
            ArrayList<CourseDictionary.UserCategoriesOfInterest> arrayList = LeaveCategoryActivity.this.categories;
            if (arrayList == null) {
                return 0;
            }
            return arrayList.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            CategoryViewHolder categoryViewHolder = (CategoryViewHolder) viewHolder;
            // The click listener is set anew on every bind, so it always refers to the category
            // now at this position.
            CourseDictionary.UserCategoriesOfInterest userCategoriesOfInterest = LeaveCategoryActivity.this.categories.get(position);
            categoryViewHolder.checkBox.setText(userCategoriesOfInterest.getCatName());
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            categoryViewHolder.subCategoryLayout.setLayoutParams(layoutParams);
            CheckBox checkBox = categoryViewHolder.checkBox;
            // Reserves at least two lines of height for each name.
            checkBox.setMinLines(2);
            // A tick adds the category to the ones to leave, an untick takes it out; the statement
            // and Proceed show while any is picked.
            checkBox.setOnClickListener(view -> {
                // The checkbox has already toggled when the click listener runs, so isChecked
                // gives the new state.
                if (categoryViewHolder.checkBox.isChecked()) {
                    selectedCategories.add(userCategoriesOfInterest.getCatId());
                } else {
                    // remove(Object) drops only the first equal id and does nothing if the id is
                    // absent.
                    selectedCategories.remove(userCategoriesOfInterest.getCatId());
                }
                int visibility = selectedCategories.isEmpty() ? View.GONE : View.VISIBLE;
                statementLayout.setVisibility(visibility);
                binding.tvProceed.setVisibility(visibility);
            });
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
            LeaveCategoryActivity leaveCategoryActivity = LeaveCategoryActivity.this;
            LayoutInflater from = LayoutInflater.from(leaveCategoryActivity);
            // Inflated against the RecyclerView for its layout params but not attached;
            // RecyclerView attaches the row itself.
            View inflate = from.inflate(R.layout.item_view_leave_category, recyclerView, false);
            CategoryViewHolder categoryViewHolder = new CategoryViewHolder(inflate);
            // Child views are looked up once here and kept on the holder, so binding does no
            // findViewById.
            categoryViewHolder.subCategoryLayout = (LinearLayout) inflate.findViewById(R.id.llSubCategoryName);
            categoryViewHolder.parentLayout = (RelativeLayout) inflate.findViewById(R.id.rlParent);
            categoryViewHolder.checkBox = (CheckBox) inflate.findViewById(R.id.cbCategory);
            return categoryViewHolder;
        }
    }

    @Override
    public final void onBackPressed() {
        // With the statement showing, a first back press only hides it and Proceed. Ticked boxes
        // and selectedCategories stay as they were, and a later press leaves the screen.
        if (statementLayout.getVisibility() == View.VISIBLE) {
            statementLayout.setVisibility(View.GONE);
            ((TextView) binding.tvProceed).setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        String adTextKey = CommonUtil.AD_TEXT_KEY;
        CommonUtil.Companion.setupActivity(this);

        // Inflated with no parent; the checks below confirm each required child before the root is
        // used.
        View inflate = getLayoutInflater().inflate(R.layout.activity_leave_category, null, false);
        // i always holds the id being checked, so when a lookup fails the exception at the end
        // names that view.
        int i = R.id.mScroll;
        if (((NestedScrollView) ViewBindings.findChildViewById(inflate, i)) != null) {
            i = R.id.rlStatement;
            if (((RelativeLayout) ViewBindings.findChildViewById(inflate, i)) != null) {
                i = R.id.rvEnrolledCategories;
                if (((RecyclerView) ViewBindings.findChildViewById(inflate, i)) != null) {
                    i = R.id.rvLeaveCategories;
                    if (((RecyclerView) ViewBindings.findChildViewById(inflate, i)) != null) {
                        i = R.id.toolbar;
                        View toolbarView = ViewBindings.findChildViewById(inflate, i);
                        if (toolbarView != null) {
                            // The toolbar binding is only checked for its required views; its
                            // result is not kept.
                            ToolbarBinding.bind(toolbarView);
                            i = R.id.tvEnroll;
                            TextView enrollView = (TextView) ViewBindings.findChildViewById(inflate, i);
                            if (enrollView != null) {
                                i = R.id.tvLeave;
                                if (((TextView) ViewBindings.findChildViewById(inflate, i)) != null) {
                                    i = R.id.tvProceed;
                                    TextView proceedView = (TextView) ViewBindings.findChildViewById(inflate, i);
                                    if (proceedView != null) {
                                        i = R.id.tvStatement;
                                        if (((TextView) ViewBindings.findChildViewById(inflate, i)) != null) {
                                            RelativeLayout rootLayout = (RelativeLayout) inflate;
                                            // Only the root, tvEnroll and tvProceed are kept; the
                                            // other checked views are looked up again by id
                                            // further down.
                                            ErrorLayoutBinding errorLayoutBinding = new ErrorLayoutBinding(rootLayout, enrollView, proceedView, 0);
                                            binding = errorLayoutBinding;
                                            setContentView(rootLayout);
                                            // Both lists are created before the adapter and the
                                            // Proceed listener are attached, so neither sees null.
                                            selectedCategories = new ArrayList<>();
                                            userCacheManager = new UserCacheManager(this);
                                            categories = new ArrayList<>();
                                            TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
                                            this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
                                            this.savedCategoryName = this.prefs.getString("catName", "0");
                                            // Without a non-empty title extra, the title comes
                                            // from catName. A value containing "Class" or "class"
                                            // gives change_your_class, any other non-empty value
                                            // (including the default "0") gives change_exam, and
                                            // only a stored empty string gives change_class_exam.
                                            if (getIntent().getExtras() == null || TextUtils.isEmpty(getIntent().getExtras().getString("leaveCategoryActivityTitle", ""))) {
                                                if (!TextUtils.isEmpty(this.savedCategoryName)) {
                                                    if (this.savedCategoryName.contains("Class") || this.savedCategoryName.contains("class")) {
                                                        tvTitle.setText(R.string.change_your_class);
                                                    } else {
                                                        tvTitle.setText(R.string.change_exam);
                                                    }
                                                } else {
                                                    tvTitle.setText(R.string.change_class_exam);
                                                }
                                            } else {
                                                // Reached only with a non-empty title extra; without
                                                // one, isRemoveMode stays false and Proceed keeps
                                                // its layout text.
                                                String string = getIntent().getExtras().getString("leaveCategoryActivityTitle", "");
                                                if (!string.isEmpty()) {
                                                    tvTitle.setText(string);
                                                }
                                                // The check is case-sensitive, so a title such as
                                                // "remove classes" leaves remove mode off.
                                                if (string.contains("Remove")) {
                                                    this.isRemoveMode = true;
                                                    ((TextView) this.binding.tvProceed).setText(R.string.proceed);
                                                    ((TextView) this.binding.tvProceed).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                                                } else {
                                                    this.isRemoveMode = false;
                                                    ((TextView) this.binding.tvProceed).setText(R.string.next_step);
                                                }
                                            }
                                            TextView leaveView = (TextView) findViewById(R.id.tvLeave);
                                            TextView enrollTextView = (TextView) findViewById(R.id.tvEnroll);
                                            this.statementLayout = (RelativeLayout) findViewById(R.id.rlStatement);
                                            ImageView imageView = (ImageView) findViewById(R.id.ivBackButton);
                                            imageView.setVisibility(View.VISIBLE);
                                            // Mirrors onBackPressed: it hides the statement and
                                            // Proceed first, and finishes only when the statement
                                            // is already hidden.
                                            imageView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public final void onClick(View view) {
                                                    LeaveCategoryActivity leaveCategoryActivity = LeaveCategoryActivity.this;
                                                    if (leaveCategoryActivity.statementLayout.getVisibility() == View.VISIBLE) {
                                                        leaveCategoryActivity.statementLayout.setVisibility(View.GONE);
                                                        ((TextView) leaveCategoryActivity.binding.tvProceed).setVisibility(View.GONE);
                                                        return;
                                                    }
                                                    leaveCategoryActivity.finish();
                                                }
                                            });
                                            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rvEnrolledCategories);
                                            recyclerView.setNestedScrollingEnabled(false);
                                            recyclerView.setLayoutManager(new LinearLayoutManager(this));
                                            CategoryAdapter categoryAdapter = new CategoryAdapter();
                                            this.adapter = categoryAdapter;
                                            recyclerView.setAdapter(categoryAdapter);
                                            ((TextView) this.binding.tvProceed).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public final void onClick(View view) {
                                                    LeaveCategoryActivity leaveCategoryActivity = LeaveCategoryActivity.this;
                                                    // Picked ids are joined with commas, so "12" and
                                                    // "15" give "12,15"; an empty selection gives an
                                                    // empty string.
                                                    String join = TextUtils.join(",", leaveCategoryActivity.selectedCategories);
                                                    int size = leaveCategoryActivity.categories.size();
                                                    int selectedSize = leaveCategoryActivity.selectedCategories.size();
                                                    boolean removedAll = true;
                                                    // 1 only when every category is picked; the remove
                                                    // branch below needs the sizes to differ, so there
                                                    // it is always 0.
                                                    int removeAll = size == selectedSize ? 1 : 0;
                                                    // With 3 categories in remove mode, 2 picked go to
                                                    // the API. 3 picked, or any count outside remove
                                                    // mode, open JoinNewCourseActivity instead.
                                                    if (leaveCategoryActivity.isRemoveMode && leaveCategoryActivity.selectedCategories.size() != leaveCategoryActivity.categories.size()) {
                                                        CommonParams.Builder removeBuilder = new CommonParams.Builder();
                                                        // Builder.add takes the value first and the key
                                                        // second.
                                                        removeBuilder.add(leaveCategoryActivity.userCacheManager.getToken(), "token");
                                                        removeBuilder.add("YOUR_API_KEY", "apiKey");
                                                        // Nothing is added here, so addcatid is sent empty.
                                                        removeBuilder.add("", "addcatid");
                                                        removeBuilder.add(join, "removecatid");
                                                        removeBuilder.add(removeAll, "removeall");
                                                        CommonParams commonParams = new CommonParams(removeBuilder);
                                                        // request parameters carry the user token, so they are not logged
                                                        Log.e("llllll req removeEnr", "sending request");
                                                        ProgressDialogHelper.showProgressWithMessage(leaveCategoryActivity, "Updating your account...");
                                                        // The progress dialog opens before the request is
                                                        // queued, and LeaveCategoryCallback receives this
                                                        // activity.
                                                        RestClient.getApiService().changeAddRemoveCategory(commonParams.getMap()).enqueue(new LeaveCategoryCallback(leaveCategoryActivity));
                                                        return;
                                                    }
                                                    // The join screen receives the picked ids and a flag
                                                    // telling whether every category was picked.
                                                    Intent intent = new Intent(leaveCategoryActivity, JoinNewCourseActivity.class);
                                                    // isFromLeaveActivity is true and the three other
                                                    // flags are false on every launch from here.
                                                    intent.putExtra("isFromLeaveActivity", true);
                                                    intent.putExtra("show_all_courses", false);
                                                    intent.putExtra("default_selection", false);
                                                    intent.putExtra("category_notification", false);
                                                    intent.putExtra("categoriesRemovedList", join);
                                                    if (leaveCategoryActivity.selectedCategories.size() != leaveCategoryActivity.categories.size()) {
                                                        removedAll = false;
                                                    }
                                                    // True when the picked count equals the category
                                                    // count, as with 3 of 3.
                                                    intent.putExtra("removed_all_courses", removedAll);
                                                    leaveCategoryActivity.startActivity(intent);
                                                }
                                            });
                                            // The enroll label follows the same catName test as
                                            // the title.
                                            if (!TextUtils.isEmpty(this.savedCategoryName)) {
                                                if (this.savedCategoryName.contains("Class") || this.savedCategoryName.contains("class")) {
                                                    ((TextView) this.binding.tvEnroll).setText(R.string.select_class);
                                                } else {
                                                    ((TextView) this.binding.tvEnroll).setText(R.string.select_exams);
                                                }
                                            } else {
                                                ((TextView) this.binding.tvEnroll).setText(R.string.select_category);
                                            }
                                            // The enrolled-courses request asks for no course
                                            // progress (ShowCourseProgress 0) and carries the user
                                            // id and token.
                                            CommonParams.Builder builder = new CommonParams.Builder().add("YOUR_API_KEY", "apiKey");
                                            // UserId and token come from the UserCacheManager
                                            // created earlier in onCreate.
                                            builder.add(this.userCacheManager.getUserId(), "UserId");
                                            builder.add(0, "ShowCourseProgress");
                                            builder.add(this.userCacheManager.getToken(), "token");
                                            CommonParams commonParams = builder.build();
                                            // This activity fills the callback's first two
                                            // arguments, and the request's string form is passed
                                            // as the third.
                                            RestClient.getApiService().getEnrolledCourses(commonParams.getMap()).enqueue(new EnrolledCoursesCallback(this, this, commonParams.toString()));

                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view is missing; i still holds its id, so getResourceName
        // gives its name for the message.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
