package com.valmerix.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.databinding.ActivityHeaderSingleViewBinding;

/**
 * The documents or videos of a Learn tab header, with the all / free and all docs / other filters
 * (extras catId, catName, bundleId, courseId). Later issues fill it in.
 */
public class HeaderSingleViewActivity extends BaseActivity {
    public ActivityHeaderSingleViewBinding binding;
    public FirebaseAnalytics firebaseAnalytics;
    /** The video list and the document list. */
    public FilterAdapter adapter;
    public FilterAdapter documentAdapter;
    public boolean allSelected = true;
    public boolean isAllDocsSelected = true;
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
        courseId = getIntent().getStringExtra("courseId");
        adapter = new FilterAdapter();
        documentAdapter = new FilterAdapter();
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

    /** A content list with its filters. */
    public static class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /** True to list only free items. */
        public boolean showOnlyFree;
        /** True to list every document, false for the other documents only. */
        public boolean showAllDocs = true;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return 0;
        }
    }
}
