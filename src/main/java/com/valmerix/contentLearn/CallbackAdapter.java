/*
 * Adapts one stored target object to five callback interfaces. Each method casts target to the
 * single type it needs, so an instance serves only the callback matching what it was built with,
 * and any other method throws ClassCastException. The chat load-more path appends a null
 * placeholder row before asking the fragment for more messages. The item click path opens either a
 * locked-content popup or a test list screen for the clicked course of UnAttemptedTestFragment.
 * The remaining methods forward to SearchView, EventGDTLogger and a scheduling job object.
 */
package com.valmerix.contentLearn;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.i0;

import com.valmerix.R;
import com.valmerix.activity.HeaderSingleViewActivity;
import com.valmerix.callback.ApiCallback;
import com.valmerix.callback.ItemClickCallback2;
import com.valmerix.databinding.DialogPopupBinding;
import com.valmerix.datamodels.ChatMessage;
import com.valmerix.fragment.CourseEnrolledResolver;
import com.valmerix.fragment.PaymentClickListener;
import com.valmerix.fragment.UnAttemptedCancelListener;
import com.valmerix.fragment.UnAttemptedTestFragment;
import com.valmerix.leaderboardgroupchat.GroupChatFragment;
import com.valmerix.util.CommonUtil;
import com.google.android.material.search.SearchView;
import com.google.firebase.sessions.EventGDTLogger;
import com.google.firebase.sessions.SessionEvent;

import java.util.ArrayList;

public final class CallbackAdapter implements ItemClickCallback2, ApiCallback, com.google.android.datatransport.runtime.synchronization.a.a_2, androidx.core.view.x, com.google.android.datatransport.g {
    public final Object target;

    public CallbackAdapter(Object target) {
        this.target = target;
    }

    @Override
    public i0 a(View view, i0 insets) {
        SearchView.e((SearchView) target, insets);
        return insets;
    }

    @Override
    public Object apply(Object o) {
        return EventGDTLogger.a((EventGDTLogger) target, (SessionEvent) o);
    }

    @Override
    public void onLoadMore() {
        GroupChatFragment resolver = (GroupChatFragment) target;
        resolver.getClass();
        // An empty chatMessages makes get(-1) throw, and the catch only prints it, so nothing is
        // appended and loadMoreMessages is not called.
        try {
            ArrayList<ChatMessage> messages = resolver.chatMessages;
            // a null entry is appended as a placeholder row before more messages are loaded
            if (messages.get(messages.size() - 1) != null) {
                // At most one placeholder sits at the tail, because a call while the last entry is
                // already null adds none; the new last index is passed to chatAdapter.h.
                resolver.chatMessages.add(null);
                resolver.chatAdapter.h(resolver.chatMessages.size() - 1);
            }
            resolver.loadMoreMessages();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object execute() {
        ((com.google.android.datatransport.runtime.scheduling.jobscheduling.h) target).i.b();
        return null;
    }

    @Override
    public void onItemClick(int position, View view) {
        CourseEnrolledResolver resolver = (CourseEnrolledResolver) target;
        // Positions below 0, or at or past allCourses.size(), are ignored; with 3 courses,
        // position 2 is handled and position 3 is not.
        if (-1 < position) {
            UnAttemptedTestFragment fragment = resolver.fragment;
            if (position < fragment.allCourses.size()) {
                fragment.analytics.logEvent("LearnScr_headerTestScr_unattempted_click", null);
                String courseId = fragment.allCourses.get(position).getCourseId();
                boolean isEnrolled = CommonUtil.Companion.isCourseEnrolled(fragment.userCache, courseId);
                // Locked courses the user is not enrolled in get the purchase popup, and every
                // other course opens the test list directly.
                if (fragment.allCourses.get(position).isLocked() && !isEnrolled) {
                    int bundleId = fragment.allCourses.get(position).getBundleId();
                    fragment.analytics.logEvent("Test_hdr_halfScr_popup_locked_view", null);
                    DialogPopupBinding popupBinding = DialogPopupBinding.inflate(LayoutInflater.from(fragment.hostActivity));
                    PaymentClickListener listener = new PaymentClickListener(fragment, courseId, bundleId);
                    TextView tvPayBtn = (TextView) popupBinding.payButton;
                    tvPayBtn.setOnClickListener(listener);
                    // The message joins access_all_content, the catName preference (empty when
                    // unset) and infinity_package with single spaces.
                    String dialogText = fragment.getString(R.string.access_all_content) + " " + fragment.preferences.getString("catName", "") + " " + fragment.getString(R.string.infinity_package);
                    popupBinding.messageText.setText(dialogText);
                    // Any earlier dialog held in loadingDialog is dismissed before its reference
                    // is replaced by the new popup.
                    if (fragment.loadingDialog != null && !fragment.hostActivity.isFinishing()) {
                        fragment.loadingDialog.dismiss();
                    }
                    AlertDialog alertDialog = new AlertDialog.Builder(fragment.hostActivity).setView((LinearLayout) popupBinding.rootLayout).setInverseBackgroundForced(false).create();
                    fragment.loadingDialog = alertDialog;
                    if (alertDialog.getWindow() != null) {
                        // Sets a transparent background inset by 20 on each side, with no dimming
                        // behind the popup.
                        ColorDrawable drawable = new ColorDrawable(0);
                        fragment.loadingDialog.getWindow().getAttributes().dimAmount = 0.0F;
                        InsetDrawable drawable1 = new InsetDrawable(drawable, 20);
                        fragment.loadingDialog.getWindow().setBackgroundDrawable(drawable1);
                    }
                    fragment.loadingDialog.setOnCancelListener(new UnAttemptedCancelListener(fragment));
                    // The popup is always built but is shown only while the host activity is
                    // neither finishing nor destroyed, and touches outside it do not close it.
                    if (!fragment.hostActivity.isFinishing() && !fragment.hostActivity.isDestroyed()) {
                        fragment.loadingDialog.setCanceledOnTouchOutside(false);
                        fragment.loadingDialog.show();
                    }
                } else {
                    // The extras carry the course id and title, the type TEST and the subtitle All
                    // Tests.
                    fragment.startActivity(new Intent(fragment.requireContext(), HeaderSingleViewActivity.class).putExtra("courseID", fragment.allCourses.get(position).getCourseId()).putExtra("Title", fragment.allCourses.get(position).getTitle()).putExtra("TYPE", "TEST").putExtra("SubTitle", "All Tests"));
                }
            }
        } else {
            resolver.getClass();
        }
    }
}
