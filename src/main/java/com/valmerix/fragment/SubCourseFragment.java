/*
 * Shows one sub-course: its content items, nested sub-courses and the practice, dynamic-test and
 * difficulty panels. It routes taps on items to viewers, tests or the payment screen. onCreateView
 * binds the layout, reads course ids and the item list from the fragment arguments, and sets
 * hasActiveSubscription when a purchased bundle id equals the course or base course id. It also
 * starts question-count and dynamic-test requests whose callbacks receive this fragment.
 * onItemClick decides by item type whether to open the content, a test or the payment flow. After
 * more than three payment prompts for the same bundle, counted by the preference
 * infinityOpenCount, it asks the host activity for its locked-item view instead. A local broadcast
 * receiver registered in onCreateView and removed in onDestroyView redraws the list after a
 * purchase.
 */
package com.valmerix.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.valmerix.R;
import com.valmerix.activity.ContentDisplayActivity;
import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.activity.SubCourseActivity__;
import com.valmerix.activity.TestActivity;
import com.valmerix.activity.TestInstructionsActivity;
import com.valmerix.activity.TestModeChooseActivity;
import com.valmerix.adapter.ContentAdapter2;
import com.valmerix.adapter.SubCourseAdapter;
import com.valmerix.callback.ItemClickCallback2;
import com.valmerix.contentLearn.DocViewerActivity;
import com.valmerix.databinding.CommonLayoutBinding;
import com.valmerix.databinding.DynamicTestBinding;
import com.valmerix.databinding.EasyMediumHardBinding;
import com.valmerix.databinding.FragmentSubCourseBinding;
import com.valmerix.databinding.PracticeReviseBinding2;
import com.valmerix.databinding.TitleBinding;
import com.valmerix.datamodels.BundleIdEntry;
import com.valmerix.datamodels.ContentItem;
import com.valmerix.datamodels.CourseDetailsObject;
import com.valmerix.datamodels.SubCourse;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.datamodels.contentPage.ContentPageList;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.ui.FlashCardActivityNew;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.stream.Collectors;

public class SubCourseFragment extends CourseBaseFragment {
    public String courseId;
    public String baseCourseId;
    public String catId;
    /**
     * Starts at 0 and is replaced by the argument value. It is compared with the stored
     * payment_bundle_id to decide whether a tap opens the locked-item view or the payment screen.
     */
    public int bundleId = 0;
    public String catName;
    public String hierarchy;
    public ArrayList<ContentItem> contentItems;
    public FragmentSubCourseBinding binding;
    public FragmentActivity activity;
    public UserCacheManager userCache;
    public RecyclerView subCourseRecycler;
    public FirebaseAnalytics analytics;
    public SharedPreferences preferences;
    public ContentAdapter2 contentAdapter;
    public DynamicTestBottomSheet dynamicTestDialog;
    /**
     * isEnrolled is only passed on to the sub-course adapter. isInfinity is forwarded into payment
     * extras, the course details and the sub-course adapter.
     */
    public boolean isEnrolled, isInfinity;
    public HashMap<Integer, ContentItem> itemsByPosition;
    public BottomSheetDialog bottomSheet;
    /**
     * Searched by conId or quiz id to find the tapped item's position, and serialized to JSON for
     * the viewer and test screens. When no page matches, the position passed on is -1.
     */
    public final ArrayList<ContentPageList> contentPages = new ArrayList<>();
    /**
     * Following items queued on each tap in onItemClick and handed to the course details as its
     * next items. The same list object is reused across taps.
     */
    public final ArrayList<ContentItem> selectedItems = new ArrayList<>();
    /**
     * Taken from the host activity on first use. It refers to the same list object, so insertions
     * and clears here change the activity's list too.
     */
    public ArrayList<String> recentCourseIds;
    public CourseDetailsObject courseDetails;


    /**
     * Registered for the "content_purchased" local broadcast. It redraws every row of the content
     * list. When the item list was empty no adapter exists, and the broadcast is ignored.
     */
    public final BroadcastReceiver purchaseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (contentAdapter != null) {
                contentAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Set in onCreateView from the user's purchased bundles. Read by the click paths here and by
     * the attempt listener to bypass the payment flow.
     */
    public boolean hasActiveSubscription = false;
    public boolean isRefreshing = false;

    /**
     * Handles a tap on a dynamic-test item for the given fragment, using the fragment's
     * preferences, analytics and course fields. It shows the payment or locked-item flow for
     * non-subscribers and starts a test for subscribers.
     */
    public static void onDynamicTestClick(SubCourseFragment fragment, ContentItem item) {
        // Level 2 is kept for "Medium". The switch below maps "Easy" to 1, "Hard" to 3 and any
        // other content type to 0.
        int level = 2;
        if (!fragment.hasActiveSubscription) {
            int preferenceBundleId = fragment.preferences.getInt("payment_bundle_id", 0);
            int openCount = fragment.preferences.getInt("infinityOpenCount", 0);
            Bundle bundle = new Bundle();
            bundle.putString("Type", item.getContentType());
            fragment.analytics.logEvent("SubCourseScr_content_dynamic_test_click", bundle);
            // With openCount at 4 or more and this bundle equal to the stored payment_bundle_id,
            // the host activity shows its locked-item view instead of another payment screen.
            // Otherwise the payment screen is opened.
            if (openCount > 3 && fragment.bundleId == preferenceBundleId) {
                ((SubCourseActivity__) fragment.requireActivity()).openLockedItem(item.getType(), item.getContentType());
            } else {
                // Without a network only the no-internet notice appears, and the open counter is
                // not incremented.
                if (!CommonUtil.Companion.isNetworkAvailable(fragment.getActivity())) {
                    CommonUtil.Companion.showNoInternet(fragment.getActivity());
                } else {
                    CommonUtil.Companion.logPaymentSource(fragment.requireActivity(), "Paid Test");
                    Bundle args = new Bundle();
                    args.putString("courseId", fragment.baseCourseId);
                    args.putString("catId", fragment.catId);
                    args.putString("catName", fragment.catName);
                    args.putString("source", "Paid Test");
                    args.putString("loader", "Locked Dynamic Test \nPart of Learnova Infinity Package");
                    args.putInt("bundleId", fragment.bundleId);
                    args.putBoolean("isInfinity", fragment.isInfinity);
                    // The payment screen gets the item as "qid=" followed by its quiz id; for
                    // example, quiz id 57 becomes "qid=57".
                    args.putString("id", new StringBuilder("qid=").append(item.getQuizId()).toString());
                    Intent intent = new Intent(fragment.requireActivity(), PaymentBaseActivity.class);
                    intent.putExtras(args);
                    // Started from the activity with request code 200, so the result is delivered
                    // to the activity's onActivityResult rather than to this fragment.
                    fragment.requireActivity().startActivityForResult(intent, 200);
                    // Incremented only after a payment screen is actually opened. Counts 0 to 3
                    // each open it once; after the fourth opening the count is 4 and the
                    // locked-item branch takes over for the same bundle.
                    fragment.preferences.edit().putInt("infinityOpenCount", openCount + 1).apply();
                }
            }
        } else {
            switch (item.getContentType()) {
                case "Medium":
                    break;
                case "Easy":
                    level = 1;
                    break;
                case "Hard":
                    level = 3;
                    break;
                default:
                    level = 0;
                    break;
            }
            Bundle bundle = new Bundle();
            bundle.putString("Type", item.getContentType());
            fragment.analytics.logEvent("SubCourseScr_content_dynamic_test_click", bundle);
            Intent intent = new Intent(fragment.requireActivity(), TestActivity.class);
            intent.putExtra("courseId", fragment.baseCourseId);
            intent.putExtra("subCourseId", fragment.courseId);
            // The question count is stored as a string and parsed here. A non-numeric value throws
            // NumberFormatException before the test starts.
            intent.putExtra("count", Integer.parseInt(item.getQuestionCount()));
            intent.putExtra("name", fragment.hierarchy);
            intent.putExtra("quesLevel", level);
            fragment.requireActivity().startActivity(intent);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container argument plays no part in the layout. The
        // checks below bind the inflated tree by hand.
        View layoutView = getLayoutInflater().inflate(R.layout.fragment_sub_course, null, false);
        // Bind the layout; a missing required view is reported with its resource name.
        FragmentSubCourseBinding boundBinding = null;
        // missingId is moved to each required view id just before its lookup. When a lookup
        // returns null, missingId still holds the id of the first view that was not found.
        int missingId = R.id.cvDynamicTest;
        if (ViewBindings.findChildViewById(layoutView, missingId) != null) {
            missingId = R.id.cvPersonalPractice;
            CardView cardPersonalPractice = (CardView) ViewBindings.findChildViewById(layoutView, missingId);
            if (cardPersonalPractice != null) {
                missingId = R.id.dynamicTest;
                View dynamicTestView = ViewBindings.findChildViewById(layoutView, missingId);
                if (dynamicTestView != null) {
                    DynamicTestBinding dynamicTestBinding = DynamicTestBinding.bind(dynamicTestView);
                    missingId = R.id.easyMediumHard;
                    View easyMediumHardView = ViewBindings.findChildViewById(layoutView, missingId);
                    if (easyMediumHardView != null) {
                        EasyMediumHardBinding easyMediumHardBinding = EasyMediumHardBinding.bind(easyMediumHardView);
                        missingId = R.id.mScroll;
                        NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(layoutView, missingId);
                        if (scrollView != null) {
                            missingId = R.id.practiceRevise;
                            View practiceReviseView = ViewBindings.findChildViewById(layoutView, missingId);
                            if (practiceReviseView != null) {
                                PracticeReviseBinding2 practiceReviseBinding = PracticeReviseBinding2.bind(practiceReviseView);
                                missingId = R.id.rvCourseContents;
                                if (ViewBindings.findChildViewById(layoutView, missingId) != null) {
                                    missingId = R.id.rvSubCourses;
                                    if (ViewBindings.findChildViewById(layoutView, missingId) != null) {
                                        missingId = R.id.title;
                                        View titleView = ViewBindings.findChildViewById(layoutView, missingId);
                                        if (titleView != null) {
                                            TitleBinding titleBinding = TitleBinding.bind(titleView);
                                            boundBinding = new FragmentSubCourseBinding((RelativeLayout) layoutView, cardPersonalPractice, dynamicTestBinding, easyMediumHardBinding, scrollView, practiceReviseBinding, titleBinding);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Fails at once if any required view is absent. For example, if rvSubCourses is missing
        // from the layout, the message names that resource.
        if (boundBinding == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(layoutView.getResources().getResourceName(missingId)));
        }
        binding = boundBinding;
        super.onCreateView(inflater, container, savedInstanceState);
        TextView tvContentTitle = getActivity().findViewById(R.id.tvContentTitle);
        activity = getActivity();
        View view = binding.getRoot();
        userCache = new UserCacheManager(activity);


        // The default shared preferences hold payment_bundle_id, infinityOpenCount and
        // practiceOpenCount, which the click paths read.
        preferences = PreferenceManager.getDefaultSharedPreferences(requireActivity());


        // The token decides further down whether the question-type counts are requested. An empty
        // or null token skips that request.
        String token = new UserCacheManager(getActivity()).getToken();
        analytics = FirebaseAnalytics.getInstance(activity);
        bottomSheet = new BottomSheetDialog(activity);

        CommonLayoutBinding commonLayoutBinding = CommonLayoutBinding.inflate(activity.getLayoutInflater());
        CardView cvDynamicTest = view.findViewById(R.id.cvDynamicTest);
        RecyclerView rvCourseContents = view.findViewById(R.id.rvCourseContents);
        // Both lists sit inside the outer NestedScrollView. Turning off their own nested scrolling
        // lets that outer view scroll them together with the rest of the page.
        rvCourseContents.setNestedScrollingEnabled(false);

        subCourseRecycler = view.findViewById(R.id.rvSubCourses);
        this.subCourseRecycler.setNestedScrollingEnabled(false);

        // In practice the arguments are required: later code reads hierarchy and calls
        // getArguments() without null checks. Missing string keys fall back to "".
        if (getArguments() != null) {
            isEnrolled = getArguments().getBoolean("isEnrolled", false);
            courseId = getArguments().getString("courseId", "");
            baseCourseId = getArguments().getString("baseCourseId", "");
            catId = getArguments().getString("catId", "");
            catName = getArguments().getString("catName", "");
            hierarchy = getArguments().getString("hierarchy", "");
            // getInt without a default gives 0 when "bundleId" is absent.
            bundleId = getArguments().getInt("bundleId");
            isInfinity = getArguments().getBoolean("isInfinity", false);
            courseDetails = getArguments().getParcelable("courseDetailsObject");
        }
        if (userCache.getUserData() != null) {
            ArrayList<BundleIdEntry> bundleIds = new ArrayList<>();
            // Only subscribed users are checked. The loop stops at the first purchased bundle
            // whose id, as a string, equals either courseId or baseCourseId; for example, a bundle
            // id of 42 matches courseId "42".
            if (userCache.isSubscribed()) {
                for (int i = 0; i < userCache.getUserData().getPurchasedBundles().size(); i++) {
                    if (String.valueOf(userCache.getUserData().getPurchasedBundles().get(i).getId()).equals(courseId) || String.valueOf(userCache.getUserData().getPurchasedBundles().get(i).getId()).equals(baseCourseId)) {
                        hasActiveSubscription = true;
                        break;
                    }
                }
            }

        }
        Gson gson = new Gson();
        // The default is the JSON of an empty list, "[]", so a missing "course_content" argument
        // parses to an empty list rather than null.
        String courseNewString = gson.toJson(new ArrayList<ContentItem>());
        this.contentItems = gson.fromJson(getArguments().getString("course_content", courseNewString), new TypeToken<ArrayList<ContentItem>>() {
        }.getType());

        // With no items, both the content list and the personal-practice card are hidden and no
        // adapter is created.
        if (this.contentItems == null || this.contentItems.size() == 0) {
            rvCourseContents.setVisibility(View.GONE);
            binding.cardPersonalPractice.setVisibility(View.GONE);
        } else {
            rvCourseContents.setVisibility(View.VISIBLE);
            contentAdapter = new ContentAdapter2(requireActivity(), new ItemClickCallback2() {
                @Override
                public void onItemClick(int position, View view) {
                    SubCourseFragment.this.onItemClick(position);
                }
            }, contentItems, hasActiveSubscription);
            // Runs through a Handler 10 ms later, after this method has returned. The card shows
            // only when the adapter reports at least 10 total questions and the network is up; for
            // example, 9 questions hides it.
            new Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            if (contentAdapter.totalQuestions >= 10 && CommonUtil.Companion.isNetworkAvailable(getActivity())) {
                                binding.cardPersonalPractice.setVisibility(View.VISIBLE);
                            } else {
                                binding.cardPersonalPractice.setVisibility(View.GONE);
                            }
                        }
                    }, 10);
            rvCourseContents.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvCourseContents.setAdapter(contentAdapter);
        }
        // Collects the type-2 items. Their presence alone decides whether the dynamic-test card
        // and create button are set up below.
        ArrayList<ContentItem> dynamicTestContent = new ArrayList<>();
        if (contentItems != null) {
            for (ContentItem content : contentItems) {
                if (content.getType() == 2) {
                    dynamicTestContent.add(content);
                }
            }
        }
        // When at least one type-2 item exists, the dynamic-test card is hidden and the create
        // button gets its click handler. With none, the button keeps no handler from this method.
        if (dynamicTestContent.size() != 0) {
            cvDynamicTest.setVisibility(View.GONE);
            binding.dynamicTest.createInfinityButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FirebaseAnalytics.getInstance(activity).logEvent("PrctRev_create_infinity_click", null);
                    if (SubCourseFragment.this.isAdded()) {
                        // A signed-in user without a subscription goes through a server request
                        // for their dynamic-test count, whose callback receives this fragment and
                        // activity. Subscribed users and users without cached data get the dialog
                        // directly.
                        if (userCache != null && userCache.getUserData() != null && !userCache.isSubscribed()) {
                            UserProfile userProfile = userCache.getUserData();
                            CommonParams.Builder builder = new CommonParams.Builder();
                            builder.add(userProfile.getToken(), "token");
                            builder.add("YOUR_API_KEY", "apiKey");
                            CommonParams commonParams = new CommonParams(builder);
                            RestClient.getApiService().getUserDynamicTestCount(commonParams.getMap()).enqueue(new DynamicTestCountCallback(SubCourseFragment.this, activity, commonParams.toString()));
                        } else {
                            showDynamicTestDialog();
                        }


                    }

                }
            });
        }
        // The stored practice count is read once, when the view is created, into a one-element
        // array shared with the attempt listener. Later changes to the preference are not seen
        // until the view is rebuilt.
        int[] practiceOpenCount = {preferences.getInt("practiceOpenCount", 0)};
        binding.practiceRevise.attemptButton.setOnClickListener(new SubCourseAttemptClickListener(this, practiceOpenCount));
        if (!TextUtils.isEmpty(token)) {
            itemsByPosition = new HashMap<>();
            CommonParams.Builder builder = new CommonParams.Builder().add(token, "token").add("YOUR_API_KEY", "apiKey");
            CommonParams commonParams = new CommonParams(builder.add(courseId, "subCourseId"));
            // All three difficulty icons are hidden before the question-type counts are requested.
            // The callback receives the easy-medium-hard binding along with this fragment.
            binding.easyMediumHard.easyIcon.setVisibility(View.GONE);
            binding.easyMediumHard.mediumIcon.setVisibility(View.GONE);
            binding.easyMediumHard.hardIcon.setVisibility(View.GONE);
            RestClient.getApiService().getQuestionTypeCount(commonParams.getMap()).enqueue(new QuestionTypeCallback(SubCourseFragment.this, binding.easyMediumHard, getActivity(), commonParams.toString()));
        }
        if (getActivity() != null) {
            IntentFilter intentFilter = new IntentFilter("content_purchased");
            // Paired with the unregister call in onDestroyView, so the receiver lives only as long
            // as this view.
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(purchaseReceiver, intentFilter);
        }
        // Requires hierarchy to be non-null. It is "" when the argument is absent, which hides the
        // title.
        if (!hierarchy.isEmpty()) {
            binding.title.titleText.setVisibility(View.VISIBLE);
            binding.title.titleText.setText(hierarchy);
        } else {
            binding.title.titleText.setVisibility(View.GONE);
        }
        if (getActivity() != null) {
            SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
            sPref.getString("per_month_cost", "99");
            sPref.getString("total_emoney_currency", "₹");
        }
        // Each scroll of the outer view notifies a listener that holds this fragment.
        binding.scrollView.getViewTreeObserver().addOnScrollChangedListener(new ScrollChangeListener(SubCourseFragment.this));
        return view;
    }

    /**
     * Opens the item at the given adapter position. It first queues up to three following items
     * into the course details and updates the host's recent course ids. It then branches on item
     * type 1 to 4, with payment gating for paid items when the user has no active subscription.
     */
    public final void onItemClick(int position) {
        // Without course details nothing opens. The only feedback is a no-internet notice when
        // offline.
        if (courseDetails == null) {
            if (!CommonUtil.Companion.isNetworkAvailable(getActivity())) {
                CommonUtil.Companion.showNoInternet(getActivity());
            }
            return;
        }
        ContentItem item = contentItems.get(position);
        int preferenceBundleId = preferences.getInt("payment_bundle_id", 0);
        // Queue up to three following items, skipping dynamic tests.
        if (contentItems.size() >= position + 4 && position <= contentItems.size() - 3) {
            // Reached when at least three items follow the tapped one. With 10 items, a tap at
            // position 5 checks items 6, 7 and 8; at position 7 the next branch checks 8 and 9; at
            // position 9 nothing is queued.
            if (contentItems.get(position + 1).getType() != 3) {
                selectedItems.add(contentItems.get(position + 1));
            }
            if (contentItems.get(position + 2).getType() != 3) {
                selectedItems.add(contentItems.get(position + 2));
            }
            if (contentItems.get(position + 3).getType() != 3) {
                selectedItems.add(contentItems.get(position + 3));
            }
        } else if (contentItems.size() >= position + 3) {
            if (contentItems.get(position + 1).getType() != 3) {
                selectedItems.add(contentItems.get(position + 1));
            }
            if (contentItems.get(position + 2).getType() != 3) {
                selectedItems.add(contentItems.get(position + 2));
            }
        } else if (contentItems.size() >= position + 2) {
            if (contentItems.get(position + 1).getType() != 3) {
                selectedItems.add(contentItems.get(position + 1));
            }
        }


        // Course info from the host activity is copied into the details only while the fragment is
        // attached. The cast assumes the host is SubCourseActivity__.
        if ((SubCourseActivity__) getActivity() != null) {
            courseDetails.setCourseInfo(((SubCourseActivity__) getActivity()).courseInfo);
        }
        courseDetails.setInfinity(isInfinity);
        courseDetails.setBundleId(bundleId);
        courseDetails.setNextItems(selectedItems);
        ((SubCourseActivity__) requireActivity()).setCourseDetails(courseDetails);

        if (recentCourseIds == null) {
            recentCourseIds = ((SubCourseActivity__) requireActivity()).recentCourseIds;
        }
        // Recent course ids are updated only when at least one next item was queued. A tap on the
        // last item, or on one followed only by type-3 items, leaves them unchanged.
        if (selectedItems.size() > 0) {
            recentCourseIds.add(0, courseId);

            // A LinkedHashSet drops duplicates and keeps the order of first occurrence, so the id
            // just inserted at index 0 stays first. For example, [B, A, B, C] becomes [B, A, C].
            LinkedHashSet<String> set = new LinkedHashSet<>(recentCourseIds);

            recentCourseIds.clear();
            recentCourseIds.addAll(set);

            List<String> ids;
            // Only the three most recent ids are saved. The stream branch copies them into a new
            // list, while subList returns a view backed by recentCourseIds.
            if (recentCourseIds.size() > 3) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    ids = recentCourseIds.stream().limit(3).collect(Collectors.toList());
                } else {
                    ids = recentCourseIds.subList(0, 3);
                }
            } else {
                ids = new ArrayList<>(recentCourseIds);
            }

            // Saved through the host activity as a JSON array string, for example ["12","7","3"].
            String json = new Gson().toJson(ids);
            ((SubCourseActivity__) requireActivity()).saveRecentCourses(json);
        }


        // Type-1 items are told apart by content type: "f" opens flashcards, "p" and "t" open the
        // document viewer, and any other type opens the content display screen.
        if (item.getType() == 1) {
            // The price is a string parsed as an int, and a non-numeric price throws. Paid items
            // go to the payment flow unless the user has an active subscription; free items open
            // directly.
            if (Integer.parseInt(item.getPrice()) > 0 && !hasActiveSubscription) {
                if (!CommonUtil.Companion.isNetworkAvailable(getActivity())) {
                    CommonUtil.Companion.showNoInternet(getActivity());
                    return;
                }
                analytics.logEvent("App_unlock_content_click", null);
                int openCount = preferences.getInt("infinityOpenCount", 0);
                // Same cap as the other paid paths: more than three prompts for the stored bundle
                // switches to the host's locked-item view.
                if (openCount > 3 && bundleId == preferenceBundleId) {
                    ((SubCourseActivity__) requireActivity()).openLockedItem(item.getType(), item.getContentType());
                } else {
                    CommonUtil.Companion.logPaymentSource(requireActivity(), "Paid Content");
                    Bundle args = new Bundle();
                    args.putString("courseId", baseCourseId);
                    args.putString("catId", catId);
                    args.putString("catName", catName);
                    args.putString("source", "Paid Content");
                    args.putInt("bundleId", bundleId);
                    args.putBoolean("isInfinity", isInfinity);
                    // The payment screen gets the item as "did=" followed by its content id.
                    args.putString("id", new StringBuilder("did=").append(item.getContentId()).toString());
                    // Loader text is chosen by content type, ignoring case: "p" or "t" shows the
                    // document text, "f" the flashcard text, and any other type the video text.
                    if (item.getContentType().equalsIgnoreCase("p") || item.getContentType().equalsIgnoreCase("t")) {
                        args.putString("loader", "Locked Document \nPart of Learnova Infinity Package");
                    } else if (item.getContentType().equalsIgnoreCase("f")) {
                        args.putString("loader", "Locked Flashcard \nPart of Learnova Infinity Package");
                    } else {
                        args.putString("loader", "Locked Video \nPart of Learnova Infinity Package");
                    }
                    Intent intent = new Intent(requireActivity(), PaymentBaseActivity.class);
                    intent.putExtras(args);
                    requireActivity().startActivityForResult(intent, 200);
                    preferences.edit().putInt("infinityOpenCount", openCount + 1).apply();
                }
            } else {
                int index = -1;
                // The last page with a matching conId sets index; with no match it stays -1.
                for (ContentPageList contentPage : contentPages) {
                    if (item.getConId() == contentPage.getConId()) {
                        index = contentPages.indexOf(contentPage);
                    }
                }
                // The item is marked viewed before any screen opens, even if the network check
                // below then returns early.
                item.markViewed();
                if (item.getContentType().equalsIgnoreCase("c") || item.getContentType().equalsIgnoreCase("v")) {
                    analytics.logEvent("Course_Screen_Video_Click", null);
                } else if (item.getContentType().equalsIgnoreCase("f")) {
                    analytics.logEvent("Course_Screen_FlashCard_Click", null);
                } else {
                    analytics.logEvent("Course_Screen_Document_Click", null);
                }
                if (item.getContentType().equalsIgnoreCase("f")) {
                    Intent intent = new Intent(requireActivity(), FlashCardActivityNew.class);
                    intent.putExtra("content_ID", String.valueOf(item.getContentId()));
                    intent.putExtra("courseId", baseCourseId);
                    requireActivity().startActivity(intent);
                } else {
                    // Only "p" and "v" content needs the network at this point. Other types open
                    // without the check.
                    if (item.getContentType().equalsIgnoreCase("p") || item.getContentType().equalsIgnoreCase("v")) {
                        if (!CommonUtil.Companion.isNetworkAvailable(getActivity())) {
                            CommonUtil.Companion.showNoInternet(getActivity());
                            return;
                        }
                    }
                    // The viewer receives the full page list as JSON, together with the tapped
                    // item's index in it.
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", index);
                    String docsVideosList = new Gson().toJson(contentPages);
                    bundle.putLong("conId", item.getContentId());
                    bundle.putString("docsVideosList", docsVideosList);
                    docsVideosList = new Gson().toJson(contentPages);
                    bundle.putString("videoUrl", item.getLink());

                    bundle.putString("docsVideosList", docsVideosList);
                    bundle.putString("cntTitle", item.getTitle());
                    bundle.putBoolean("isCalledFromCourse", true);
                    bundle.putString("contentType", item.getContentType());
                    bundle.putString("hierarchy", hierarchy);
                    bundle.putString("click_src", "SubCourse Doc Screen");
                    bundle.putString("click_src_name", "Course");
                    bundle.putString("catName", catName);
                    bundle.putInt("bundleId", bundleId);
                    bundle.putInt("sourceType", 2);
                    bundle.putString("sourceId", courseId);
                    bundle.putString("baseCourseId", baseCourseId);
                    Intent intent;
                    // "t" and "p" open the document viewer; every other non-flashcard type opens
                    // the content display screen.
                    if (item.getContentType().equalsIgnoreCase("t") || item.getContentType().equalsIgnoreCase("p")) {
                        intent = new Intent(getActivity(), DocViewerActivity.class);

                    } else {
                        intent = new Intent(getActivity(), ContentDisplayActivity.class);
                    }
                    intent.putExtras(bundle);
                    startActivity(intent);
                    CommonUtil.Companion.logContentClick(requireContext(), "SubCourse Doc Screen", item.getContentType());

                }
            }

        } else if (item.getType() == 2) {
            // Paid tests follow the same payment or locked-item rule, but this path has no network
            // check before the payment screen opens.
            if (Integer.parseInt(item.getPrice()) > 0 && !hasActiveSubscription) {
                int openCount = preferences.getInt("infinityOpenCount", 0);
                if (openCount > 3 && bundleId == preferenceBundleId) {
                    ((SubCourseActivity__) requireActivity()).openLockedItem(item.getType(), item.getContentType());
                } else {
                    CommonUtil.Companion.logPaymentSource(requireActivity(), "Paid Test");
                    Bundle args = new Bundle();
                    args.putString("courseId", baseCourseId);
                    args.putString("catId", catId);
                    args.putString("catName", catName);
                    args.putString("source", "Paid Test");
                    args.putString("loader", "Locked Test \nPart of Learnova Infinity Package");
                    args.putInt("bundleId", bundleId);
                    args.putBoolean("isInfinity", isInfinity);
                    args.putString("id", new StringBuilder("qid=").append(item.getQuizId()).toString());
                    Intent intent = new Intent(requireActivity(), PaymentBaseActivity.class);
                    intent.putExtras(args);
                    requireActivity().startActivityForResult(intent, 200);
                    preferences.edit().putInt("infinityOpenCount", openCount + 1).apply();
                }
            } else {
                if (!CommonUtil.Companion.isNetworkAvailable(getActivity())) {
                    CommonUtil.Companion.showNoInternet(getActivity());
                    return;
                }
                // Practice items with that exact duration string are logged as practice-test
                // clicks. Every other test, including practice items with other durations, is
                // logged as a one-time test.
                if (item.isPractice() && item.getDuration().equals("518400")) {
                    analytics.logEvent("Course_Screen_Prctice_Test_Click", null);
                } else {
                    analytics.logEvent("Course_Screen_OneTime_Test_Click", null);
                }


                // Pages are matched by quiz id, ignoring case, when the item has one, and
                // otherwise by conId. The last match wins, and the value stays -1 if nothing
                // matches.
                int testPosition = -1;
                for (ContentPageList contentPage : contentPages) {
                    if (!TextUtils.isEmpty(item.getQuizId())) {
                        if (item.getQuizId().equalsIgnoreCase(contentPage.getQuizId())) {
                            testPosition = contentPages.indexOf(contentPage);
                        }
                    } else {
                        if (item.getConId() == contentPage.getConId()) {
                            testPosition = contentPages.indexOf(contentPage);
                        }
                    }
                }
                // Tests that are neither attempted nor practice go to the mode-choice screen with
                // an empty quizGuid. All others are handed to the host's openTestItem.
                if (!item.isAttempted() && !item.isPractice()) {

                    Intent intent = new Intent(requireActivity(), TestModeChooseActivity.class);
                    intent.putExtra("quizId", item.getQuizId());
                    intent.putExtra("quizGuid", "");
                    intent.putExtra("courseId", baseCourseId);
                    intent.putExtra("subCourseId", courseId);
                    String links = new Gson().toJson(contentPages);
                    intent.putExtra("docsVideosList", links);
                    intent.putExtra("position", testPosition);
                    intent.putExtra("sourceType", 2);
                    intent.putExtra("sourceId", courseId);
                    requireActivity().startActivity(intent);

                } else {
                    ((SubCourseActivity__) requireActivity()).openTestItem(item);
                }
                CommonUtil.Companion.trackScreen(requireContext(), requireActivity().getClass().getSimpleName());

            }
        } else if (item.getType() == 3) {
            // Type-3 items have no price check: every user without a subscription goes to the
            // payment or locked-item flow. This mirrors onDynamicTestClick.
            if (!hasActiveSubscription) {
                int openCount = preferences.getInt("infinityOpenCount", 0);
                Bundle bundle = new Bundle();
                bundle.putString("Type", item.getContentType());
                analytics.logEvent("SubCourseScr_content_dynamic_test_click", bundle);

                if (openCount > 3 && bundleId == preferenceBundleId) {
                    ((SubCourseActivity__) requireActivity()).openLockedItem(item.getType(), item.getContentType());
                } else {
                    CommonUtil.Companion.logPaymentSource(requireActivity(), "Paid Test");
                    Bundle args = new Bundle();
                    args.putString("courseId", baseCourseId);
                    args.putString("catId", catId);
                    args.putString("catName", catName);
                    args.putString("source", "Paid Test");
                    args.putString("loader", "Locked Dynamic Test \nPart of Learnova Infinity Package");
                    args.putInt("bundleId", bundleId);
                    args.putBoolean("isInfinity", isInfinity);
                    args.putString("id", new StringBuilder("qid=").append(item.getQuizId()).toString());
                    Intent intent = new Intent(requireActivity(), PaymentBaseActivity.class);
                    intent.putExtras(args);
                    requireActivity().startActivityForResult(intent, 200);
                    preferences.edit().putInt("infinityOpenCount", openCount + 1).apply();
                }
            } else {
                // Maps difficulty to a level: "Easy" is 1, "Medium" 2 and "Hard" 3; any other
                // content type, including a differently cased one, gives 0.
                int i;
                switch (item.getContentType()) {
                    case "Easy":
                        i = 1;
                        break;
                    case "Medium":
                        i = 2;
                        break;
                    case "Hard":
                        i = 3;
                        break;
                    default:
                        i = 0;
                        break;
                }
                Bundle bundle = new Bundle();
                bundle.putString("Type", item.getContentType());
                analytics.logEvent("SubCourseScr_content_dynamic_test_click", bundle);

                Intent intent = new Intent(requireActivity(), TestActivity.class);
                intent.putExtra("courseId", baseCourseId);
                intent.putExtra("subCourseId", courseId);
                // The question count string is parsed here, and a non-numeric value throws before
                // the test starts.
                int count = Integer.parseInt(item.getQuestionCount());
                intent.putExtra("count", count);
                intent.putExtra("name", hierarchy);
                intent.putExtra("quesLevel", i);
                requireActivity().startActivity(intent);
            }

        } else if (item.getType() == 4) {
            // Only paid items tapped without a subscription are handled. A free or subscribed tap
            // on type 4, or on any type outside 1 to 4, does nothing beyond the queueing and
            // recent-course update above.
            if (Integer.parseInt(item.getPrice()) > 0 && !hasActiveSubscription) {
                int openCount = preferences.getInt("infinityOpenCount", 0);
                if (openCount > 3 && bundleId == preferenceBundleId) {
                    ((SubCourseActivity__) requireActivity()).openLockedItem(item.getType(), item.getContentType());
                } else {
                    CommonUtil.Companion.logPaymentSource(requireActivity(), "Paid Content");
                    Bundle bundle = new Bundle();
                    bundle.putString("courseId", baseCourseId);
                    bundle.putString("catId", catId);
                    bundle.putString("catName", catName);
                    bundle.putString("source", "Paid Content");
                    bundle.putInt("bundleId", bundleId);
                    bundle.putBoolean("isInfinity", isInfinity);
                    bundle.putString("id", new StringBuilder("did=").append(item.getContentId()).toString());
                    bundle.putString("loader", "Locked Live class \nPart of Learnova Infinity Package");
                    Intent intent = new Intent(requireActivity(), PaymentBaseActivity.class);
                    intent.putExtras(bundle);
                    requireActivity().startActivityForResult(intent, 200);
                    preferences.edit().putInt("infinityOpenCount", openCount + 1).apply();
                }

            }
        }

    }

    public final void showDynamicTestDialog() {
        // A new dialog is built on every call, with only the course id filled in. It is shown only
        // while the fragment is attached and the activity is neither finishing nor destroyed, and
        // any exception from show is printed and not rethrown.
        dynamicTestDialog = new DynamicTestBottomSheet(0L, "", "", "", courseId, false, "");
        if (isAdded() && !activity.isFinishing() && !activity.isDestroyed()) {
            try {
                dynamicTestDialog.show(getChildFragmentManager(), "DynamicDialog");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onDestroyView() {
        if (getActivity() != null) {
            // Removes the receiver registered in onCreateView before the view is torn down.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(purchaseReceiver);
        }
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The sub-course list is rebuilt from the "subcourse" argument on every resume. A missing
        // argument parses the default "[]" to an empty list, which hides the list.
        Gson gson = new Gson();
        String subCourseNewString = gson.toJson(new ArrayList<SubCourse>());
        ArrayList<SubCourse> subCourses = gson.fromJson(getArguments().getString("subcourse", subCourseNewString), new TypeToken<ArrayList<SubCourse>>() {
        }.getType());
        if (subCourses == null || subCourses.size() == 0) {
            subCourseRecycler.setVisibility(View.GONE);
        } else {


            SubCourseAdapter subCourseAdapter = new SubCourseAdapter(getActivity(), subCourses, isEnrolled, baseCourseId, bundleId, isInfinity);
            subCourseRecycler.setVisibility(View.VISIBLE);
            subCourseRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
            subCourseRecycler.setAdapter(subCourseAdapter);
            // The course info is set on the adapter after it is attached to the list, and only
            // while the host activity is present.
            if (((SubCourseActivity__) getActivity()) != null) {
                subCourseAdapter.courseInfo = ((SubCourseActivity__) getActivity()).courseInfo;
            }
        }
    }

}
