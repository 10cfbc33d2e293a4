/*
 * Observer for the earn-reward data on the contact chat screen. Each result is written to the
 * activity's preferences and its contentCount field, then decides what the user sees: the content
 * lock layout, the chat, or the subscription prompt. A failed stream shows a dialog whose Retry
 * calls fetchEarnRewardData on the activity again. Subscription and completion events are ignored,
 * so the disposable is not kept.
 */
package com.valmerix.activity;

import android.view.View;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialogHolder;
import com.valmerix.datamodels.EarnRewardData;
import com.valmerix.datamodels.UserProfile;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class ContactChatSubscriber implements Observer<EarnRewardData> {
    public final ContactChatActivity contactChatActivity;

    public ContactChatSubscriber(ContactChatActivity cca) {
        contactChatActivity = cca;
    }

    @Override
    public final void onSubscribe(@NonNull Disposable d) {
    }

    @Override
    public final void onNext(@NonNull EarnRewardData earnData) {
        ContactChatActivity c = contactChatActivity;

        // Three separate edits, each applied asynchronously, store the content, test and
        // correct-answer counts under the keys "content", "test" and "correct_answers".
        c.preferences.edit().putInt("content", earnData.getContentCount()).apply();
        c.preferences.edit().putInt("test", earnData.getTestCount()).apply();
        c.preferences.edit().putInt("correct_answers", earnData.getCorrectAnswerCount()).apply();

        c.contentCount = earnData.getContentCount();

        UserProfile loginProfile = c.userCacheManager.getUserData();

        // The chat needs at least 8 content items. For example, a count of 5 shows the lock layout
        // and wires the home button, while 8 or more falls through to the subscription check.
        if (c.contentCount < 8) {
            c.contentLockLayout.setVisibility(View.VISIBLE);
            c.goHomeButton.setOnClickListener(new HomeNavigationClickListener(this));
            // Returning here means neither openChat nor the subscription prompt runs while the
            // screen is locked.
            return;
        }
        // Only a cached profile that is non-null and subscribed opens the chat, with argument 1. A
        // missing profile is handled like an unsubscribed one.
        if(loginProfile != null && loginProfile.isSubscribed())
            c.openChat(1);
        else
            c.showSubscriptionPrompt();
    }

    @Override
    public final void onError(@NonNull Throwable e) {
        new CommonDialogHolder(contactChatActivity).show(contactChatActivity.getString(R.string.error), "Something went wrong!", contactChatActivity.getString(R.string.retry), contactChatActivity.getString(R.string.cancel), true, new CommonDialogHolder.CommonDialogListener() {
            @Override
            public void onNegativeClick() {
            }
            @Override
            public void onPositiveClick() {
                // Retry posts the fetch to the UI thread. Cancel leaves the screen as it is with
                // no new request.
                contactChatActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        contactChatActivity.fetchEarnRewardData();
                    }
                });
            }
        });
    }

    @Override
    public final void onComplete() {
    }
}
