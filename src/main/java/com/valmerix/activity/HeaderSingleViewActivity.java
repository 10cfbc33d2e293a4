package com.valmerix.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.Course.ClickRouter;
import com.valmerix.Course.CourseClickListener2;
import com.valmerix.adapter.ContentClickListener;
import com.valmerix.databinding.ActivityHeaderSingleViewBinding;
import com.valmerix.databinding.ItemDocVideoBinding;
import com.valmerix.datamodels.BundleIdEntry;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.NavigationUtil;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

/**
 * "View all" of a course (extras courseID, Title, TYPE = DOC / VIDEO / TEST, SubTitle,
 * isActiveSubscriptionOfCourseID; catId, catName, bundleId for the plans): the course's documents
 * (with flash cards), videos or tests. Videos and tests take the all / free filter, documents the
 * all docs / other filter (other: what is not a document, such as flash cards). A row of paid
 * content shows its lock; without the plan, a locked row leads to the plans.
 */
public class HeaderSingleViewActivity extends BaseActivity {
    public ActivityHeaderSingleViewBinding binding;
    public FirebaseAnalytics firebaseAnalytics;
    /** The video list and the document list. */
    public FilterAdapter adapter;
    public FilterAdapter documentAdapter;
    public boolean allSelected = true;
    public boolean isAllDocsSelected = true;
    /** DOC, VIDEO or TEST. */
    public String type;
    public String catId;
    public String catName;
    public int bundleId;
    public String courseId;
    /** This screen, for the row listeners. */
    public android.app.Activity activity = this;
    public android.content.SharedPreferences preferences;
    /** True for the documents list, false for the videos list. */
    public boolean isDocumentList;
    /** True when the user's plan opens the locked rows. */
    public boolean hasAccess;
    /** The rows listed. */
    public java.util.ArrayList<com.valmerix.datamodels.Content> contentList = new java.util.ArrayList<>();
    /** Locked rows opened for the current bundle since the plan sheet was last shown. */
    public int infinityOpenCount;
    /** The stored plan offer (default prefs payment_*), read when a locked row is tapped. */
    public int paymentBundleId;
    public String bundleTitleMain;
    public String bundleTitle;
    public String bundleImage;
    public int defaultGatewayPhonePe;
    public int defaultGatewayGpay;
    public String paymentCourseId;
    public String paymentCatId;
    public String paymentCatName;
    public int purchasedType;
    public String currencyType;
    public String bundleEndDate;
    public String actualAmount;
    public String inviteToken;
    public String finalAmount;
    public String giftName;
    public String giftEmail;
    public String giftPhone;
    public String currencySymbol;
    public java.text.DecimalFormat amountFormat = new java.text.DecimalFormat("#.##");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHeaderSingleViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        preferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(this);
        catId = getIntent().getStringExtra("catId");
        catName = getIntent().getStringExtra("catName");
        bundleId = getIntent().getIntExtra("bundleId", 0);
        courseId = getIntent().getStringExtra("courseID");
        type = getIntent().getStringExtra("TYPE");
        isDocumentList = "DOC".equalsIgnoreCase(type);
        hasAccess = getIntent().getBooleanExtra("isActiveSubscriptionOfCourseID", false) || hasPlanFor(courseId);
        binding.tvTitle.setText(getIntent().getStringExtra("Title"));
        binding.tvSubTitle.setText(getIntent().getStringExtra("SubTitle"));
        adapter = new FilterAdapter();
        documentAdapter = new FilterAdapter();
        binding.rvContent.setLayoutManager(new LinearLayoutManager(this));
        binding.rvContent.setAdapter(isDocumentList ? documentAdapter : adapter);
        // documents take the all docs / other filter, videos and tests the all / free one
        binding.tvAll.setVisibility(isDocumentList ? View.GONE : View.VISIBLE);
        binding.tvFree.setVisibility(isDocumentList ? View.GONE : View.VISIBLE);
        binding.tvFilterAll.setVisibility(isDocumentList ? View.VISIBLE : View.GONE);
        binding.tvFilterOther.setVisibility(isDocumentList ? View.VISIBLE : View.GONE);
        binding.tvAll.setSelected(true);
        binding.tvFilterAll.setSelected(true);
        binding.tvAll.setOnClickListener(v -> {
            binding.tvAll.setSelected(true);
            binding.tvFree.setSelected(false);
            adapter.showOnlyFree = false;
            allSelected = true;
            adapter.notifyDataSetChanged();
        });
        binding.tvFree.setOnClickListener(new CourseClickListener2(2, this));
        binding.tvFilterAll.setOnClickListener(new ActionClickListener3(this, 2));
        binding.tvFilterOther.setOnClickListener(v -> {
            binding.tvFilterAll.setSelected(false);
            binding.tvFilterOther.setSelected(true);
            documentAdapter.showAllDocs = false;
            isAllDocsSelected = false;
            documentAdapter.notifyDataSetChanged();
        });
        binding.tvChapterMenu.setOnClickListener(new com.valmerix.Course.ActionClickListener3(this, 3));
        binding.ivBack.setOnClickListener(new ClickRouter(this, 2));
        binding.cardView.setOnClickListener(new ViewClickListener(this, 2));
        loadContent();
    }

    /** Whether one of the user's bought plans is this course's (as the search inside a course checks). */
    public boolean hasPlanFor(String id) {
        UserProfile user = new UserCacheManager(this).getUserData();
        if (user == null || user.getPurchasedBundles() == null) {
            return false;
        }
        for (BundleIdEntry bundle : user.getPurchasedBundles()) {
            if (String.valueOf(bundle.getBundleId()).equalsIgnoreCase(id)) {
                return true;
            }
        }
        return false;
    }

    /** The course's items of this screen's kind. */
    public void loadContent() {
        CommonParams params = new CommonParams.Builder()
                .add(new UserCacheManager(this).getToken(), "token")
                .add("YOUR_API_KEY", "apiKey")
                .add(courseId, "courseId")
                .add(type, "type").build();
        RestClient.getApiService().getCourseContentOfType(params.getMap()).enqueue(
                new ResponseResolver<ArrayList<Content>>(this, "HeaderSingleView", params.toString()) {
                    @Override
                    public void success(ArrayList<Content> contents) {
                        contentList.clear();
                        if (contents != null) {
                            contentList.addAll(contents);
                        }
                        // the plans card, for a user without the plan, when a row is locked
                        boolean locked = false;
                        for (Content content : contentList) {
                            locked |= content.isInfinity();
                        }
                        binding.cardView.setVisibility(locked && !hasAccess ? View.VISIBLE : View.GONE);
                        adapter.notifyDataSetChanged();
                        documentAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(APIError error) {
                        firebaseAnalytics.logEvent("Er_atmptTest", null);
                    }
                });
    }

    /** Shows the chapter menu under [anchor]. */
    public void showPopupWindow(View anchor) {
        TextView menu = new TextView(this);
        menu.setText(catName);
        PopupWindow popupWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAsDropDown(anchor);
    }

    /** A document or video row: its lock icon shows on paid content. */
    public static class DocVideoViewHolder extends RecyclerView.ViewHolder {
        public final com.valmerix.databinding.ItemDocVideoBinding binding;

        public DocVideoViewHolder(com.valmerix.databinding.ItemDocVideoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /** A content list with its filters: the rows are those of contentList that the filters keep. */
    public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /** True to list only free items. */
        public boolean showOnlyFree;
        /** True to list every document, false for the other documents only. */
        public boolean showAllDocs = true;

        public ArrayList<Content> rows() {
            ArrayList<Content> rows = new ArrayList<>();
            for (Content content : contentList) {
                boolean isDocument = "t".equalsIgnoreCase(content.getContentType()) || "p".equalsIgnoreCase(content.getContentType());
                if ((!showOnlyFree || !content.isInfinity()) && (showAllDocs || !isDocument)) {
                    rows.add(content);
                }
            }
            return rows;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new DocVideoViewHolder(ItemDocVideoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            DocVideoViewHolder row = (DocVideoViewHolder) holder;
            Content content = rows().get(position);
            row.binding.tvTitle.setText(content.getTitle());
            row.binding.ivLock.setVisibility(content.isInfinity() ? View.VISIBLE : View.GONE);
            // a test opens its attempt screen; a locked one, without the plan, takes the payment path
            if ("q".equalsIgnoreCase(content.getContentType()) && (!content.isInfinity() || hasAccess)) {
                row.itemView.setOnClickListener(v -> NavigationUtil.openTest(HeaderSingleViewActivity.this,
                        String.valueOf(content.getConId()), courseId, 6, "All Tests"));
            } else {
                row.itemView.setOnClickListener(new ContentClickListener(HeaderSingleViewActivity.this, row, content));
            }
        }

        @Override
        public int getItemCount() {
            int count = rows().size();
            binding.tvEmpty.setVisibility(count == 0 && !contentList.isEmpty() ? View.VISIBLE : View.GONE);
            return count;
        }
    }
}
