/*
 * Lists the signed-in account's notifications. onCreate wires the back, search and mark-all
 * buttons, then calls loadNotifications. That method fetches with only the token and, on success,
 * sets the empty text, the mark-all button and a new adapter in one pass. markAllRead logs an
 * analytics event and posts the mark request, whose answer MarkNotificationResolver handles with
 * this activity. Both requests build their parameters fresh through params().
 */
package com.valmerix.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.adapter.NotificationAdapter;
import com.valmerix.databinding.ActivityNotificationBinding;
import com.valmerix.datamodels.NotificationListResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

/** The list of the user's notifications (home's bell): the account's notifications from the server, newest first. */
public class NotificationActivity extends BaseActivity {
    public FirebaseAnalytics firebaseAnalytics;
    public SharedPreferences prefs;
    public ActivityNotificationBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        binding = ActivityNotificationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.rvNotifications.setLayoutManager(new LinearLayoutManager(this));
        binding.ivBack.setOnClickListener(new ViewClickHandler(this, 1));
        binding.ivSearch.setOnClickListener(new ActionClickListener(this, 1));
        binding.tvMarkAllRead.setOnClickListener(v -> markAllRead());
        loadNotifications();
    }

    /**
     * Reads the cached token at each call, so a token changed since onCreate is still sent.
     */
    private CommonParams params() {
        return new CommonParams.Builder().add(new UserCacheManager(this).getToken(), "token").build();
    }

    /** Fetches the list; "Mark all as read" shows while any of it is unread. */
    public void loadNotifications() {
        CommonParams params = params();
        RestClient.getApiService().getNotifications(params.getMap()).enqueue(
                new ResponseResolver<NotificationListResponse>(this, "GetNotifications", params.toString()) {
                    @Override
                    public void success(NotificationListResponse response) {
                        // A null response, a null list or an empty list all count as empty; the
                        // short-circuit keeps the later calls off a null.
                        boolean empty = response == null || response.getNotifications() == null || response.getNotifications().isEmpty();
                        binding.tvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
                        // empty is tested first so getUnread is never read on a null response; for
                        // example, five notifications with unread 0 hide the button.
                        binding.tvMarkAllRead.setVisibility(!empty && response.getUnread() > 0 ? View.VISIBLE : View.GONE);
                        // A fresh adapter each load replaces the old list; when empty it gets null
                        // instead of the list.
                        binding.rvNotifications.setAdapter(new NotificationAdapter(NotificationActivity.this, empty ? null : response.getNotifications()));
                    }

                    @Override
                    public void onError(APIError error) {
                        // Only the empty text changes; the adapter and mark-all button stay as the
                        // last load left them.
                        binding.tvEmpty.setVisibility(View.VISIBLE);
                    }
                });
    }

    /** Marks every notification of the account read (MarkNotificationResolver keeps that in the prefs and reloads the list). */
    public void markAllRead() {
        // Logged before the request, so the tap is counted even if the request fails.
        firebaseAnalytics.logEvent("NotifScr_mark_all_read_click", null);
        CommonParams params = params();
        RestClient.getApiService().markNotification(params.getMap())
                .enqueue(new MarkNotificationResolver(this, this, params.toString()));
    }

    /** The screen's action button: back to the screen that opened it. */
    public void onActionClick() {
        finish();
    }
}
