/*
 * Recomputes the learn screen's get-started progress. It adds the fragment's own completed count
 * to the completed activation items, updates the ratio text and progress bar, stores the total on
 * the first item and saves the list as JSON. At zero, it moves the card from position 2 to 6 and
 * stops. When the total equals the item count, it shows a one-time congratulations and records
 * completion; above that count, it hides the card. The two int arrays are shared with the caller,
 * who reads the counts from them.
 */
package com.valmerix.fragment;

import android.view.View;

import com.valmerix.datamodels.BlockDataResponse;
import com.valmerix.util.CommonUtil;
import com.google.gson.Gson;

/**
 * Updates the activation progress card of the learn screen.
 */
public final class ProgressUpdateTask implements Runnable {

    public final LearnFragment fragment;
    /**
     * Shared one-element counter. run only increments it and never resets it, so any value the
     * caller left in it is carried into the total.
     */
    public final int[] completedCounter;
    /**
     * One-element holder that hands the final total back to the caller.
     */
    public final int[] completedHolder;
    public final int totalCount;

    public ProgressUpdateTask(
            LearnFragment fragment,
            int[] chapterCounter,
            int[] progressCounter,
            int totalCount) {

        this.fragment = fragment;
        this.completedCounter = chapterCounter;
        this.completedHolder = progressCounter;
        this.totalCount = totalCount;
    }

    /**
     * Executes progress update logic including:
     * - Calculating completed items
     * - Updating progress bar and text UI
     * - Updating persisted storage
     */
    @Override
    public final void run() {

        // Start from the fragment's own completed item count
        int totalCompleted = fragment.countCompletedItems();

        // Count completed activation chapters
        for (int i = 0; i < fragment.activationItems.size(); i++) {

            BlockDataResponse.BlockItem item = fragment.activationItems.get(i);

            if (item.isCompleted()) {
                // For example, a fragment count of 2, three completed items and a counter starting
                // at 0 give a total of 5, shown as 5/totalCount.
                completedCounter[0]++;
            }
        }

        // Add activation progress into total completed count
        totalCompleted += completedCounter[0];

        // Store updated count
        completedHolder[0] = totalCompleted;

        /* Update Progress Bar + Progress Text */

        fragment.binding.userActivation.tvGetStartedRatio.setText(
                totalCompleted + "/" + totalCount);

        // Max is totalCount while progress is the combined total, so 5 of 8 fills five eighths.
        // ProgressBar clamps any larger total to a full bar.
        fragment.binding.userActivation.pbGetStarted.setMax(totalCount);
        fragment.binding.userActivation.pbGetStarted.setProgress(completedHolder[0]);

        /* Update activation chapter progress */

        if (fragment.activationItems != null
                && fragment.activationItems.size() != 0) {

            // Only the first item is updated, and it receives the overall total rather than a
            // share of its own.
            fragment.activationItems.get(0)
                    .setCompletedCount(completedHolder[0]);
        }

        /* Persist Activation Progress Data */

        fragment.saveListData(
                "get_started_block",
                new Gson().toJson(fragment.activationItems));

        /* Handle UI state based on progress completion */

        if (completedHolder[0] == 0) {

            // At zero progress, a card found at position 2 is moved down to position 6, and none
            // of the later steps run.
            if (fragment.binding.llContainer.getChildAt(2).getId()
                    == fragment.binding.userActivation.card.getId()) {

                View view = fragment.binding.llContainer.getChildAt(2);

                fragment.binding.llContainer.removeViewAt(2);
                fragment.binding.llContainer.addView(view, 6);
            }

            return;
        }

        if (fragment.activationItems != null) {

            // Completion means equality with the item count; for example, 4 completed of 4 items.
            if (completedHolder[0]
                    == fragment.activationItems.size()) {

                // This pref makes the congratulations one-time: once it is set, later runs at the
                // same count hide the card instead.
                if (!fragment.prefs.getBoolean(
                        "USER_ACTIVATION_COMPLETE_NEW",
                        false)) {

                    fragment.binding.userActivation.tvTitle.setText(
                            "Congrats "
                                    + CommonUtil.Companion.getUserName(
                                    fragment.getActivity())
                                    + "!");

                    fragment.binding.userActivation.tvSubTitle.setText(
                            CommonUtil.Companion.fromHtml(
                                    "You’re all set for your "
                                            + fragment.categoryName
                                            + " preparation<br>"
                                            + "Happy learning with ValmeRix!"));

                    fragment.binding.userActivation.llGetStartedNew.setVisibility(View.GONE);
                    fragment.binding.userActivation.rlActivationComplete.setVisibility(View.VISIBLE);

                    // Completion is also recorded on the fragment itself, in isBannerReady and
                    // activationStates.
                    fragment.isBannerReady = true;

                    fragment.activationStates.put(
                            "USER_ACTIVATION_COMPLETE_NEW",
                            true);

                    fragment.prefs.edit().putBoolean(
                            "USER_ACTIVATION_COMPLETE_NEW",
                            true).apply();

                } else {

                    fragment.binding.userActivation.card.setVisibility(View.GONE);
                }

            } else {

                // A total can exceed the item count because the fragment's own count is added in.
                // In that case completion is saved without a congratulations and the card is
                // hidden.
                if (completedHolder[0]
                        > fragment.activationItems.size()) {

                    fragment.prefs.edit().putBoolean(
                            "USER_ACTIVATION_COMPLETE_NEW",
                            true).apply();

                    fragment.binding.userActivation.card.setVisibility(View.GONE);
                }
            }
        }

        /* Rearrange activation card position */

        if (fragment.binding.llContainer.getChildAt(2).getId()
                == fragment.binding.userActivation.card.getId()) {

            // Removing the card and re-adding it at index 2 leaves it at position 2.
            View view = fragment.binding.llContainer.getChildAt(2);

            fragment.binding.llContainer.removeViewAt(2);
            fragment.binding.llContainer.addView(view, 2);

        } else if (fragment.binding.llContainer.getChildAt(6).getId()
                == fragment.binding.userActivation.card.getId()) {

            // A card that was moved down to position 6 at zero progress is brought back up to
            // position 2 once progress is positive.
            View view = fragment.binding.llContainer.getChildAt(6);

            fragment.binding.llContainer.removeViewAt(6);
            fragment.binding.llContainer.addView(view, 2);
        }
    }
}
