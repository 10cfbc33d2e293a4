package com.valmerix.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import com.valmerix.R;
import com.valmerix.adapter.CountryAdapter;
import com.valmerix.adapter.CourseListAdapter6;
import com.valmerix.adapter.ExamSearchAdapter;
import com.valmerix.callback.ItemClickCallback2;
import com.valmerix.databinding.ActivityJoinNewCourseBinding;
import com.valmerix.datamodels.Category;
import com.valmerix.datamodels.CategoryItem;
import com.valmerix.datamodels.CourseItem;
import com.valmerix.fragment.ExploreCourseFragment;
import com.valmerix.model.ExamSearchModel;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** Where a signed-in user picks the exams to prepare for: hosts ExploreCourseFragment with the intent's extras. */
public class JoinNewCourseActivity extends Hilt_JoinNewCourseActivity {
    // Request code of the country picker sheet (ResultObserver type 0).
    public static int requestCode;
    // The country picked in the sheet; the sheet marks it as selected.
    public String isoCode;
    // Set when the country list failed to load; the sheet is then not shown.
    public boolean loadFailed;
    // The adapter of the country sheet while it is open.
    public CountryAdapter countryAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.Companion.setupActivity(this);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.container);
        setContentView(container);
        // The picker's own form (CategoryClickListener(2), CourseListObserver, ExamSearchResolver): hidden
        // until its lists fill; ExploreCourseFragment below is the picker that shows.
        binding = ActivityJoinNewCourseBinding.inflate(getLayoutInflater(), container, true);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        categoryAdapter = new CategoryAdapter(this, categories, false);
        binding.rvCategories.setLayoutManager(new GridLayoutManager(this, 2));
        binding.rvCategories.setAdapter(categoryAdapter);
        subCategoryAdapter = new CategoryAdapter(this, subCategories, true);
        courseAdapter = new CourseListAdapter6(this, courses, null);
        binding.rvCourses.setLayoutManager(new LinearLayoutManager(this));
        binding.rvCourses.setAdapter(courseAdapter);
        if (savedInstanceState == null) {
            ExploreCourseFragment fragment = new ExploreCourseFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    /** A tapped category (the search screen's popular searches) opens its join screen, JoinNewCourseActivity2. */
    public static final class CourseJoinListener implements ItemClickCallback2 {
        public final Activity activity;
        public final List<Category> categories;

        public CourseJoinListener(Activity activity, List<Category> categories) {
            this.activity = activity;
            this.categories = categories;
        }

        @Override
        public void onItemClick(int position, View view) {
            Category category = categories.get(position);
            activity.startActivity(new Intent(activity, JoinNewCourseActivity2.class).putExtra("catId", category.getCategoryId())
                    .putExtra("catName", category.getCategoryName()).putExtra("imageUrl", category.getCategoryImage()));
        }
    }

    // The picker's own form: its views, the category grid with its sub-categories, a category's courses
    // and the inline exam search's results.
    public ActivityJoinNewCourseBinding binding;
    public SharedPreferences preferences;
    public FirebaseAnalytics firebaseAnalytics;
    public final ArrayList<Category> categories = new ArrayList<>();
    // Every main category, put back by the grid's "-1" entry.
    public final ArrayList<Category> allCategories = new ArrayList<>();
    public final ArrayList<Category> subCategories = new ArrayList<>();
    public CategoryAdapter categoryAdapter;
    public CategoryAdapter subCategoryAdapter;
    public String selectedCategoryName;
    public String categoryGroup;
    public final ArrayList<CourseItem> courses = new ArrayList<>();
    public CourseListAdapter6 courseAdapter;
    public ArrayList<ExamSearchModel> examResults = new ArrayList<>();
    public ExamSearchAdapter examAdapter;
    // A category tap that waits (pendingRequestType 0: load its courses) until proceedWithPendingCategory.
    public boolean deferCategoryLoad;
    public int pendingRequestType;
    public String pendingCategoryId;
    public String pendingCategoryName;
    public String pendingCategoryCode;
    public int pendingPosition;

    private CommonParams.Builder params() {
        return new CommonParams.Builder().add(new UserCacheManager(this).getToken(), "token").add("YOUR_API_KEY", "apiKey");
    }

    /** Loads a category's sub-categories into the sub-category row. */
    public void loadSubCategories(String categoryId) {
        CommonParams params = params().add(categoryId, "CategoryId").build();
        RestClient.getApiService().getSubCategoriesOrCoursesList(params.getMap()).enqueue(new ResponseResolver<ArrayList<CategoryItem>>(this, "getSubCategoriesOrCoursesList", params.toString()) {
            @Override
            public void success(ArrayList<CategoryItem> items) {
                subCategories.clear();
                if (items != null) {
                    for (CategoryItem item : items) {
                        subCategories.add(new Category(item.getCategoryId(), item.getCourseCount(), item.getCategoryName(), item.getIcon()));
                    }
                }
                subCategoryAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(APIError error) {
                subCategories.clear();
                subCategoryAdapter.notifyDataSetChanged();
            }
        });
    }

    /** Loads the first page of a category's courses into the course list (CourseListObserver). */
    public void loadCategoryCourses(String categoryId, int position, String categoryName, String categoryCode) {
        categoryAdapter.selectedPosition = position;
        selectedCategoryName = categoryName;
        binding.contentLayout.setVisibility(View.VISIBLE);
        CommonParams params = params().add(categoryId, "CategoryId").add(1, "pageNumber").build();
        RestClient.getRxApiService().getExploreCourseSubcategoryCourseList_Pagination(params.getMap())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CourseListObserver(this));
    }

    /** Runs the category tap that waited (type 0: its courses). */
    public void proceedWithPendingCategory() {
        deferCategoryLoad = false;
        if (pendingRequestType == 0) {
            loadCategoryCourses(pendingCategoryId, pendingPosition, pendingCategoryName, pendingCategoryCode);
        }
    }

    // The sign-up handed over from NewSignUpActivity while DisplayUtil.shouldJoinCourseFirst() (off):
    // whether it went through, the failed tries so far (SignupResolver retries), the entered email and
    // the link the user came in by.
    public boolean isSignedUp;
    public int retryCount;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public String email;
    public String clickedLink;

    /** Sends the sign-up with the details NewSignUpActivity handed over; SignupResolver takes the reply. */
    public void signUp() {
        email = getIntent().getStringExtra("email_address");
        clickedLink = preferences.getString("clicked_link", "");
        CommonParams params = new CommonParams.Builder().add("API_KEY_PLACEHOLDER", "apiKey")
                .add(getIntent().getStringExtra("first_name"), "FullName").add(email, "Email")
                .add(getIntent().getStringExtra("password"), "Password").build();
        RestClient.getApiService().signUp(params.getMap()).enqueue(new SignupResolver(this, this, params.toString()));
    }

    /**
     * The picker form's scroll listener. Placeholder: no first-commit file holds its body; it holds
     * only what its callers use (HideViewsRunnable hides the form's loader and content through it).
     */
    public static final class ScrollChangeListener {
        public final JoinNewCourseActivity activity;

        public ScrollChangeListener(JoinNewCourseActivity activity) {
            this.activity = activity;
        }
    }

    /** The picker form's categories: the main grid (a tap opens its sub-categories) or a sub-category row (a tap loads its courses). */
    public static final class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
        public final JoinNewCourseActivity outerActivity;
        public final List<Category> items;
        public final boolean isSubCategory;
        public boolean isEntranceExam;
        public int selectedPosition = -1;

        public CategoryAdapter(JoinNewCourseActivity activity, List<Category> items, boolean isSubCategory) {
            this.outerActivity = activity;
            this.items = items;
            this.isSubCategory = isSubCategory;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            Category category = items.get(position);
            holder.name.setText(category.getCategoryName());
            holder.itemView.setSelected(position == selectedPosition);
            holder.itemView.setOnClickListener(isSubCategory ? new CategoryClickListener2(this, holder, category) : new CategoryClickListener(this, holder, category));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public static final class ViewHolder extends RecyclerView.ViewHolder {
            public final TextView name;

            public ViewHolder(View itemView) {
                super(itemView);
                name = itemView.findViewById(android.R.id.text1);
            }
        }
    }
}
