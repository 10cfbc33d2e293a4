/*
 * Shows a screen from which a user shares or copies the invite link for a class group. The link,
 * group name and class id come from the launching intent. When the intent has no link, one is
 * requested from the server through the view model, and the first response either fills the link
 * field or opens an error dialog. Taps on the copy, share, invite and link views all go to
 * onClick. The share and invite paths build a plain-text send intent from the current inviteLink
 * and groupName fields.
 */
package com.valmerix.leaderboardgroupchat;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBindings;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.valmerix.Course.ActionClickListener3;
import com.valmerix.R;
import com.valmerix.databinding.ActivityInviteLinkBinding;
import com.valmerix.databinding.SupportDialogBinding;
import com.valmerix.databinding.ToolbarBinding;
import com.valmerix.datamodels.InviteLinkResponse;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;

public class InviteLinkActivity extends AppCompatActivity implements View.OnClickListener {

    public ActivityInviteLinkBinding binding;

    public InviteLinkViewModel viewModel;

    public static final int DEFAULT_CODE = 0;

    public String inviteLink;
    public String groupName;
    public FirebaseAnalytics analytics;

    /**
     * Reports RESULT_OK to the caller whenever the user backs out, so the caller gets the same
     * result however the screen is left.
     */
    @Override
    public final void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * One listener serves several views, and the branches are matched by view id, so at most one
     * branch runs per tap. The invite button and the share views all reach shareInviteLink, but
     * only the invite button also logs its own analytics event.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.copyLink) {
            analytics.logEvent("gp_inviteScr_link_copy", null);
            // The copied text is read from the link field rather than from the inviteLink field,
            // so it is whatever the screen currently shows.
            String text = binding.tvInviteLink.getText().toString();
            String message = "";
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // The empty prefix leaves the clip text equal to the displayed link, and the toast
            // repeats the same text after "Copied ".
            ClipData clip = ClipData.newPlainText("message", message + text);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, "Copied " + text, Toast.LENGTH_SHORT).show();
        }
        if (v.getId() == R.id.shareLink) {
            shareInviteLink();
        }
        if (v.getId() == R.id.invite) {
            analytics.logEvent("gp_inviteScr_btn_click", null);
            shareInviteLink();
        }

        if (v.getId() == R.id.tvInviteLink) {
            shareInviteLink();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_invite_link, null, false);
        // Look up every required view; the first one missing is reported by its resource name
        int id = R.id.addPeopleText;
        // Each step sets id before its lookup, so when a lookup returns null the chain falls
        // through to the throw with id naming that view. For example, a missing invite button
        // leaves id at R.id.invite. Views such as addPeopleText, ll_Or and mScroll are only
        // checked for presence and are not kept in the binding.
        if (ViewBindings.findChildViewById(view, id) != null) {
            id = R.id.copyLink;
            TextView copyLink = (TextView) ViewBindings.findChildViewById(view, id);
            if (copyLink != null) {
                id = R.id.invite;
                Button invite = (Button) ViewBindings.findChildViewById(view, id);
                if (invite != null) {
                    id = R.id.ivUserImage;
                    ImageView ivUserImage = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (ivUserImage != null) {
                        id = R.id.ll_inviteLink;
                        LinearLayout llInviteLink = (LinearLayout) ViewBindings.findChildViewById(view, id);
                        if (llInviteLink != null) {
                            id = R.id.ll_Or;
                            if (ViewBindings.findChildViewById(view, id) != null) {
                                id = R.id.llinviteButton;
                                if (ViewBindings.findChildViewById(view, id) != null) {
                                    id = R.id.mScroll;
                                    if (ViewBindings.findChildViewById(view, id) != null) {
                                        id = R.id.seperator;
                                        View seperator = ViewBindings.findChildViewById(view, id);
                                        if (seperator != null) {
                                            id = R.id.shareLink;
                                            TextView shareLink = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (shareLink != null) {
                                                id = R.id.shareLinkText;
                                                if (ViewBindings.findChildViewById(view, id) != null) {
                                                    id = R.id.toolbar;
                                                    View toolbarView = ViewBindings.findChildViewById(view, id);
                                                    if (toolbarView != null) {
                                                        ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
                                                        id = R.id.tvInviteLink;
                                                        TextView tvInviteLink = (TextView) ViewBindings.findChildViewById(view, id);
                                                        if (tvInviteLink != null) {
                                                            binding = new ActivityInviteLinkBinding((RelativeLayout) view,
                                                                    copyLink, invite, ivUserImage, llInviteLink, seperator,
                                                                    shareLink, toolbar, tvInviteLink);
                                                            // The shared activity setup runs before
                                                            // setContentView.
                                                            CommonUtil.Companion.setupActivity(InviteLinkActivity.this);
                                                            setContentView(binding.rootView);

                                                            analytics = FirebaseAnalytics.getInstance(this);
                                                            // ViewModelProvider scopes the view model to this
                                                            // activity. Its LiveData and userCacheManager are
                                                            // what the fetch below uses.
                                                            this.viewModel = new ViewModelProvider(this).get(InviteLinkViewModel.class);
                                                            analytics.logEvent("gp_inviteScr_view", null);

                                                            if (getIntent() != null) {
                                                                inviteLink = getIntent().getStringExtra("classInviteLink");
                                                                // A missing classId extra falls back to -1, and that
                                                                // value is sent unchanged in the request.
                                                                int classCode = getIntent().getIntExtra("classId", -1);
                                                                groupName = getIntent().getStringExtra("className");

                                                                // A server fetch happens only when the intent has no
                                                                // link, meaning null or empty. Otherwise the
                                                                // intent's link is shown as-is.
                                                                if (TextUtils.isEmpty(inviteLink)) {
                                                                    InviteLinkViewModel model = this.viewModel;
                                                                    // The cache manager must be set on the view model
                                                                    // before its token is read for the request
                                                                    // parameters.
                                                                    model.userCacheManager = new UserCacheManager(this);
                                                                    // Each add call takes the value first and the key
                                                                    // second, as the token and classId entries show.
                                                                    CommonParams.Builder builder = new CommonParams.Builder().add("YOUR_API_KEY",
                                                                            "apiKey");
                                                                    builder.add(model.userCacheManager.getToken(), "token");
                                                                    builder.add(classCode, "classId");
                                                                    CommonParams params = new CommonParams(builder);
                                                                    String.valueOf(classCode);
                                                                    model.userCacheManager.getToken();
                                                                    // The request is queued asynchronously, so onCreate
                                                                    // carries on and the link field first shows the
                                                                    // intent's empty value. InviteLinkCallback gets the
                                                                    // view model, this activity and the parameter
                                                                    // string. The result is read through the view
                                                                    // model's getClassGroupInvitationLink below.
                                                                    RestClient.getApiService()
                                                                            .getClassGroupInvitationLink(params.getMap())
                                                                            .enqueue(new InviteLinkCallback(model, this, params.toString()));
                                                                    model.getClassGroupInvitationLink.observe(this, new Observer<InviteLinkResponse>() {
                                                                        @Override
                                                                        public final void onChanged(InviteLinkResponse response) {
                                                                            // A status code of 400 shows the server message in a
                                                                            // dialog and leaves the link unchanged. Any other
                                                                            // status takes the returned link and displays it.
                                                                            if (response.getStatusCode() == 400) {
                                                                                String message = response.getMessage();
                                                                                showDialog(message);
                                                                            } else {
                                                                                inviteLink = response.getInviteLink();
                                                                                binding.tvInviteLink.setText(inviteLink);
                                                                            }
                                                                            // The observer removes itself after handling one
                                                                            // response in either branch. Later changes to the
                                                                            // same LiveData then no longer update the screen or
                                                                            // open more dialogs.
                                                                            viewModel.getClassGroupInvitationLink.removeObserver(this);
                                                                        }
                                                                    });
                                                                }

                                                            }

                                                            ((ImageView) binding.toolbar.ivAction).setVisibility(View.VISIBLE);
                                                            ((ImageView) binding.toolbar.ivAction).setOnClickListener(new ActionClickListener3(this, 10));
                                                            // The title appends " Group" to the intent's class
                                                            // name, so "Physics" is shown as "Physics Group".
                                                            TextView titleView = binding.toolbar.tvTitle;
                                                            titleView.setText(groupName + " Group");
                                                            binding.llInviteLink.setOnClickListener(this);
                                                            binding.copyLink.setOnClickListener(this);
                                                            binding.shareLink.setOnClickListener(this);
                                                            // This shows the intent's link at once. When a fetch
                                                            // was started, the observer above replaces it once
                                                            // the response arrives.
                                                            binding.tvInviteLink.setText(inviteLink);
                                                            binding.invite.setOnClickListener(this);
                                                            binding.tvInviteLink.setOnClickListener(this);
                                                            // Returning here skips the missing-view exception
                                                            // below, which is reached only when some lookup
                                                            // returned null.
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
                    }
                }
            }
        }
        // The resource name of the last id tried is put in the exception message, so the failure
        // names the view that was not found.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    private void showDialog(String message) {
        // The dialog cannot be cancelled by back press or an outside tap, so the OK button is the
        // only way to dismiss it.
        Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        SupportDialogBinding dialogBinding = SupportDialogBinding.inflate(getLayoutInflater());
        dialog.setContentView((RelativeLayout) dialogBinding.rootLayout);
        dialogBinding.tvTitle.setText(R.string.snap);
        ((TextView) dialogBinding.tvMessage).setText(message);
        dialogBinding.btnOk.setOnClickListener(v -> dialog.dismiss());
        // A transparent window background lets the inflated layout's own background show, instead
        // of the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Reads the inviteLink and groupName fields at call time, so a share made after the server
     * response includes the fetched link.
     */
    public final void shareInviteLink() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The text is join_text, group name, group_name_follow_link and link, joined by single
        // spaces.
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.join_text) + " " + groupName + " "
                + getString(R.string.group_name_follow_link) + " " + inviteLink);
        sendIntent.setType("text/plain");
        // The chooser asks the user to pick an app every time, titled with the invite_friends
        // string, rather than opening a default handler.
        startActivity(Intent.createChooser(sendIntent, getString(R.string.invite_friends)));
    }

}
