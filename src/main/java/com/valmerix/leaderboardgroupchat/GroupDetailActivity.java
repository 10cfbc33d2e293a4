/*
 * Shows a study group's details: loadDetails fetches them, the response goes into
 * GroupDetailViewModel's dataLiveData, and showDetails fills the name, the rename row, the member
 * count, the exit label and the member list. Renames and member removals are sent from here, and
 * their results come back through the view model's LiveData. Each result toasts its message.
 * selectedUser is shared between the confirm dialog and the removal result, and it decides whether
 * the screen closes or reloads. confirm gives the dialog's yes button an ActionClickListener or a
 * CourseActionClickListener, and both receive this activity and the dialog.
 */
package com.valmerix.leaderboardgroupchat;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.Course.ActionClickListener;
import com.valmerix.Course.CourseActionClickListener;
import com.valmerix.R;
import com.valmerix.activity.BaseActivity;
import com.valmerix.databinding.ActivityGroupDetailBinding;
import com.valmerix.databinding.DialogGroupConfirmBinding;
import com.valmerix.databinding.GroupChatContactItemBinding;
import com.valmerix.datamodels.GroupDetails;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import java.util.List;

/**
 * A study group's details ("classId"): its name, which its admin renames, its members, of whom the
 * admin removes one, and leaving it; the last member leaving deletes it.
 */
public class GroupDetailActivity extends BaseActivity {
    /**
     * Stays null until the first details arrive, and the exit button does nothing before then.
     */
    public GroupDetails groupData;
    public GroupDetails.GroupInfo groupInfo;
    public ActivityGroupDetailBinding binding;
    public GroupDetailViewModel viewModel;
    /**
     * Falls back to 0 when the intent carries no classId, and every request here sends it.
     */
    public int classId;
    /** The member the admin chose to remove, until the dialog is answered; null when leaving. */
    public GroupDetails.GroupUser selectedUser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGroupDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        classId = getIntent().getIntExtra("classId", 0);
        viewModel = new ViewModelProvider(this).get(GroupDetailViewModel.class);
        binding.ivBack.setOnClickListener(v -> onBackPressed());
        binding.rvMembers.setLayoutManager(new LinearLayoutManager(this));
        binding.tvExit.setOnClickListener(v -> {
            if (groupData == null) {
                return;
            }
            // Clearing selectedUser marks this dialog as leaving, so the removal result finishes
            // the screen instead of reloading it.
            selectedUser = null;
            // A one-member group gets the delete wording: a size of 1 picks delete_group_confirm,
            // and a size of 3 picks leave_group_confirm.
            confirm(getString(groupData.getUsers().size() == 1 ? R.string.delete_group_confirm : R.string.leave_group_confirm), true);
        });
        // The name is trimmed, so a name of only spaces reaches rename as empty and is rejected.
        binding.tvRename.setOnClickListener(v -> rename(binding.etClassName.getText().toString().trim()));
        // These observers are registered before the loadDetails call at the end of onCreate, so
        // the first response already reaches showDetails.
        viewModel.dataLiveData.observe(this, this::showDetails);
        viewModel.removeUsersResult.observe(this, response -> {
            Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
            // Null means the user left or deleted the group, so the screen closes. Otherwise a
            // member was removed, so the marker is cleared and the list reloads.
            if (selectedUser == null) {
                finish();
            } else {
                selectedUser = null;
                loadDetails();
            }
        });
        viewModel.updateClassNameResult.observe(this, response -> {
            Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
            // The details reload after a rename, so the title and the edit field show what the
            // server now holds.
            loadDetails();
        });
        loadDetails();
    }

    public void loadDetails() {
        CommonParams params = new CommonParams.Builder().add(new UserCacheManager(this).getToken(), "token")
                .add("YOUR_API_KEY", "apiKey").add(classId, "classId").build();
        // A successful response only sets the LiveData, and errors leave the screen as it was.
        RestClient.getApiService().getClassGroupDetails(params.getMap()).enqueue(new ResponseResolver<GroupDetails>(this, true, true, "Class_GroupDetails", params.toString()) {
            @Override
            public void success(GroupDetails details) {
                viewModel.dataLiveData.setValue(details);
            }

            @Override
            public void onError(APIError error) {
            }
        });
    }

    public void showDetails(GroupDetails details) {
        groupData = details;
        groupInfo = details.getGroupInfo();
        binding.tvClassName.setText(groupInfo.getClassName());
        binding.etClassName.setText(groupInfo.getClassName());
        // Only an admin sees the rename row.
        binding.layoutRename.setVisibility(groupInfo.isAdmin() ? View.VISIBLE : View.GONE);
        binding.tvMembers.setText(getString(R.string.group_members, details.getUsers().size()));
        // The label follows the same rule as the exit tap: a lone member deletes the group, anyone
        // else leaves it.
        binding.tvExit.setText(details.getUsers().size() == 1 ? R.string.delete_group : R.string.leave_group);
        // Each load builds a new adapter over the fetched list.
        binding.rvMembers.setAdapter(new MembersAdapter(this, details.getUsers()));
    }

    /** The admin renames the group. */
    public void rename(String name) {
        if (name.isEmpty()) {
            Toast.makeText(this, R.string.enter_class_name_error_text, Toast.LENGTH_SHORT).show();
            return;
        }
        CommonParams params = new CommonParams.Builder().add(new UserCacheManager(this).getToken(), "token")
                .add("YOUR_API_KEY", "apiKey").add(classId, "classId").add(name, "className").build();
        // The resolver is handed the view model whose updateClassNameResult onCreate observes.
        RestClient.getApiService().updateClassName(params.getMap()).enqueue(new UpdateClassNameResolver(viewModel, this, params.toString()));
    }

    /** Asks before leaving (exit) or before removing the chosen member. */
    public void confirm(String message, boolean exit) {
        Dialog dialog = new Dialog(this);
        DialogGroupConfirmBinding dialogBinding = DialogGroupConfirmBinding.inflate(getLayoutInflater());
        dialog.setContentView(dialogBinding.getRoot());
        dialogBinding.tvMessage.setText(message);
        dialogBinding.tvYes.setOnClickListener(exit ? new ActionClickListener(8, this, dialog) : new CourseActionClickListener(7, this, dialog));
        // No only closes the dialog and keeps selectedUser, but the next exit tap or member tap
        // sets it again.
        dialogBinding.tvNo.setOnClickListener(new DialogDismissListener(dialog, 0));
        dialog.show();
    }

    /** The admin taps another member to remove them. */
    public void onMemberClicked(GroupDetails.GroupUser user) {
        // The cached user id is a string, so the member's numeric id is turned into text to
        // compare: 42 becomes "42". An admin tapping their own row gets no dialog.
        if (groupInfo.isAdmin() && !String.valueOf(user.getUserId()).equals(new UserCacheManager(this).getUserId())) {
            // The member is kept until the removal result arrives, so proceedAfterDialog and the
            // result observer both know whom it concerns.
            selectedUser = user;
            confirm(getString(R.string.remove_member_confirm, user.getName()), false);
        }
    }

    /** Leaves the group: "1" as its admin, "2" as a member. */
    public void exitGroup(String userType) {
        // The cached user id string is parsed to an int here; a non-numeric id throws
        // NumberFormatException.
        viewModel.removeUsers(classId, this, userType, Integer.parseInt(new UserCacheManager(this).getUserId()));
    }

    /** Deletes the group (its only member is the user): the last member leaving deletes it. */
    public void deleteGroup() {
        // Sent with the admin type "1". If selectedUser is still null, as the exit tap leaves it,
        // the result closes the screen.
        exitGroup("1");
    }

    /** Goes on with the action the user confirmed in the dialog: removes the chosen member. */
    public void proceedAfterDialog() {
        // Sent with type "2" and the chosen member's id, so it needs selectedUser set by
        // onMemberClicked.
        viewModel.removeUsers(classId, this, "2", selectedUser.getUserId());
    }

    /** The members, the admin marked. */
    public static final class MembersAdapter extends RecyclerView.Adapter<MembersAdapter.Holder> {
        private final GroupDetailActivity activity;
        private final List<GroupDetails.GroupUser> users;

        public MembersAdapter(GroupDetailActivity activity, List<GroupDetails.GroupUser> users) {
            this.activity = activity;
            this.users = users;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(GroupChatContactItemBinding.inflate(LayoutInflater.from(parent.getContext()), (RecyclerView) parent));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            GroupDetails.GroupUser user = users.get(position);
            ((TextView) holder.binding.tvUserName).setText(user.getName());
            ((TextView) holder.binding.tvGroupAdmin).setVisibility(user.isAdmin() ? View.VISIBLE : View.GONE);
            // Each row captures its own member, and the activity decides whether a tap may lead to
            // removal.
            holder.binding.getRoot().setOnClickListener(v -> activity.onMemberClicked(user));
        }

        @Override
        public int getItemCount() {
            return users.size();
        }

        public static final class Holder extends RecyclerView.ViewHolder {
            public final GroupChatContactItemBinding binding;

            public Holder(GroupChatContactItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
