/*
 * Bottom sheet for setting up a generated test. On view creation it asks the server for the
 * question counts of the chosen chapters, and the response goes to a CommonResponseSubscriber
 * holding this sheet. A difficulty choice runs through updateDifficulty, which takes that
 * difficulty's count, marks its tab and rebuilds the count options with buildQuestionCountOptions.
 * Count options and timer choices are shown through DynamicTestAdapter lists whose
 * selectedPosition marks the pick. The chosen count ends in initialQuestionCount and the timer
 * choice in timeInterval, while selectedDifficulty and lastSelectedOption decide when the count
 * highlight is reset.
 */
package com.valmerix.fragment;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.adapter.DynamicTestAdapter;
import com.valmerix.callback.ItemClickCallback2;
import com.valmerix.databinding.CommonLayoutBinding;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

public class DynamicTestBottomSheet extends BottomSheetDialogFragment {

    public CommonLayoutBinding binding;
    public String topicId = "";
    public String fallbackChapterIds = "";
    public String chapterIds = "";
    public String subject;
    public int easyQuestionCount, mediumQuestionCount, hardQuestionCount, mixedQuestionCount, totalQuestionCount;
    public FirebaseAnalytics mFirebaseAnalytics;
    /**
     * -1 (NO_SELECTION_VALUE) means no difficulty; 0 to 3 pick Mixed, Easy, Medium and Hard in
     * updateDifficulty.
     */
    public int selectedDifficulty = -1;
    public final int NO_SELECTION_VALUE = -1;
    public int initialQuestionCount = 5;
    public final int DEFAULT_QUESTION_COUNT = 5;
    public UserCacheManager cacheManager;
    public DynamicTestAdapter adapterQuestionCount, adapterTimerValue;
    /**
     * Set by selectTimeOption from the timer index: 0, 1, 2 and 3 give "0", "60", "90" and "120".
     */
    public String timeInterval = "0";
    /**
     * Difficulty used by the last options build; it starts at 0, so a first build with Mixed (0)
     * does not reset the count highlight.
     */
    public int lastSelectedOption;
    public int selectedTimerOption;
    public int previousTimerOption = -1;
    public boolean isSubscribed;
    public final ArrayList<String> questionCountList = new ArrayList<>();
    public final ArrayList<String> timerValueList = new ArrayList<>();
    public SharedPreferences SPPP;
    public boolean isDpp;
    public Long testId;
    public String category;

    public DynamicTestBottomSheet()
    {
    }

    /**
     * These values live only in fields, not in fragment arguments, so an instance the framework
     * recreates through the no-argument constructor starts with empty id strings and a null
     * subject, testId and category.
     */
    public DynamicTestBottomSheet(Long parent_id, String topic_id, String fallback_chapters, String chapters, String subject, boolean isDppTest, String cat) {
        this.topicId = topic_id;
        this.fallbackChapterIds = fallback_chapters;
        this.chapterIds = chapters;
        this.subject = subject;
        isDpp = isDppTest;
        testId = parent_id;
        category = cat;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        return super.onCreateDialog(savedInstanceState);

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = CommonLayoutBinding.inflate(inflater);

        // cacheManager has to exist before the request below reads its token.
        cacheManager = new UserCacheManager(requireActivity());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity());
        SPPP = PreferenceManager.getDefaultSharedPreferences(requireActivity());
        isSubscribed = cacheManager.isSubscribed();

        String ids;
        // Determine which IDs to use
        if (!TextUtils.isEmpty(chapterIds)) {
            ids = chapterIds;
        } else {
            ids = fallbackChapterIds;
        }

        // Proceed with the determined IDs
        CommonParams.Builder builder = new CommonParams.Builder().add("YOUR_API_KEY", "apiKey");
        builder.add(cacheManager.getToken(), "token");
        builder.add(ids, "Ids");

        CommonParams commonParams = new CommonParams(builder);
        commonParams.getMap().toString();

        // The request runs on the IO scheduler and its result arrives on the main thread, so the
        // view is returned before any counts are known.
        RestClient.getRxApiService().geQuestionCountForChapter(commonParams.getMap()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonResponseSubscriber(this));

        return binding.getRoot();
    }

    public final void updateDifficulty() {
        // All four tabs are cleared first, so at most one stays selected, or none for an unknown
        // selectedDifficulty.
        binding.tabDifficultyEasy.setSelected(false);
        binding.tabDifficultyMedium.setSelected(false);
        binding.tabDifficultyHard.setSelected(false);
        binding.tabDifficultyMixed.setSelected(false);

        Bundle params = new Bundle();
        int questionCount = 0;
        switch (selectedDifficulty) {
            case 0:
                questionCount = mixedQuestionCount;
                totalQuestionCount = questionCount;
                binding.tabDifficultyMixed.setSelected(true);
                params.putString("level", "Mixed");
                break;
            case 1:
                questionCount = easyQuestionCount;
                totalQuestionCount = questionCount;
                binding.tabDifficultyEasy.setSelected(true);
                params.putString("level", "Easy");
                break;
            case 2:
                questionCount = mediumQuestionCount;
                totalQuestionCount = questionCount;
                binding.tabDifficultyMedium.setSelected(true);
                params.putString("level", "Medium");
                break;
            case 3:
                questionCount = hardQuestionCount;
                totalQuestionCount = questionCount;
                binding.tabDifficultyHard.setSelected(true);
                params.putString("level", "Hard");
                break;

            // Any other value, such as -1, leaves questionCount at 0, totalQuestionCount unchanged
            // and no level in the logged params.
            default:
        }
        mFirebaseAnalytics.logEvent("DynamicTest_select_difficulty", params);

        try {
            buildQuestionCountOptions();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // buildQuestionCountOptions has just reset initialQuestionCount to 5, so this only runs
        // when the difficulty has 5 or fewer questions, and it rounds down to a multiple of 5: 5
        // stays 5, while 4 becomes 0 and the counter shows 0.
        if (initialQuestionCount >= questionCount) {
            initialQuestionCount = questionCount / 5 * 5;
            binding.txtQuestionCounter.setText(String.valueOf(initialQuestionCount));
        }
    }

    public final void buildQuestionCountOptions() {
        questionCountList.clear();
        initialQuestionCount = 5;
        // The cap is written back into totalQuestionCount, so after this it never exceeds 90.
        if (totalQuestionCount > 90) {
            totalQuestionCount = 90;
        }

        try {
            // Steps of 5 up to 15, then steps of 10
            int counter = 5;
            // The step is 5 while counter is at most 15, so the list runs 5, 10, 15, 20, then 30,
            // 40 and on. A total of 90 ends at 90, a total of 27 gives 5, 10, 15, 20, and a total
            // below 5 leaves the list empty. The break stops as soon as another 5 would pass the
            // total.
            while (counter <= totalQuestionCount) {
                questionCountList.add(String.valueOf(counter));
                if (counter + 5 > totalQuestionCount) {
                    break;
                }
                counter += counter <= 15 ? 5 : 10;
            }

            // Adapter work is skipped when the sheet is detached or its activity is finishing or
            // destroyed; the list itself is still rebuilt.
            if (isAdded() && !requireActivity().isFinishing() && !requireActivity().isDestroyed()) {
                // The adapter is created once and holds questionCountList, which later builds
                // clear and refill in place.
                if (adapterQuestionCount == null) {
                    FragmentActivity activity = requireActivity();
                    ItemClickCallback2 callback = new ItemClickCallback2() {
                        @Override
                        public final void onItemClick(int index, View view) {
                            // A tap stores the tapped option as the chosen count; for example,
                            // index 3 of 5, 10, 15, 20 gives 20.
                            initialQuestionCount = Integer.parseInt(questionCountList.get(index));
                            if (!requireActivity().isFinishing() && !requireActivity().isDestroyed()) {
                                adapterQuestionCount.selectedPosition = index;
                                adapterQuestionCount.notifyDataSetChanged();
                            }
                        }
                    };

                    adapterQuestionCount = new DynamicTestAdapter(activity, callback, this.questionCountList, false);
                    binding.recyclerViewQuestionCounts.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false));
                    binding.recyclerViewQuestionCounts.setAdapter(adapterQuestionCount);
                }

                DynamicTestAdapter adapter;

                // Only a change of difficulty moves the highlight back to the first option and
                // refreshes the adapter.
                if (lastSelectedOption != selectedDifficulty && !requireActivity().isFinishing() &&
                        !requireActivity().isDestroyed()) {
                    adapter = adapterQuestionCount;
                    adapter.selectedPosition = 0;
                    adapter.notifyDataSetChanged();
                }

                lastSelectedOption = selectedDifficulty;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void selectTimeOption(int selectedTime) {
        if (!requireActivity().isFinishing() && !requireActivity().isDestroyed()) {
            DynamicTestAdapter adapter;
            // Indexes outside 0 to 3 keep the previous timeInterval but still become the adapter's
            // selectedPosition.
            switch (selectedTime) {
                case 0:
                    timeInterval = "0";
                    break;
                case 1:
                    timeInterval = "60";
                    break;
                case 2:
                    timeInterval = "90";
                    break;
                case 3:
                    timeInterval = "120";
                    break;

                default:
            }

            // adapterTimerValue is used without a null check, so it has to be assigned before this
            // runs.
            adapter = adapterTimerValue;
            adapter.selectedPosition = selectedTime;
            adapter.notifyDataSetChanged();
        }
    }
}
