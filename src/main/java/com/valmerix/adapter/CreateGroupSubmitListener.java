/*
 * Checks the group name typed into the create-group sheet and submits it to the server. A blank
 * entry only shows an error toast. Otherwise the token, API key and trimmed name are sent
 * asynchronously through createClassGroup, and CreateGroupCallback receives the result together
 * with the owning adapter, the activity and the name.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.databinding.DialogCreateGroupBinding;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class CreateGroupSubmitListener implements View.OnClickListener {

    public final CreateGroupClickListener clickListener;

    public final DialogCreateGroupBinding binding;

    public final BottomSheetDialog dialog;

    public CreateGroupSubmitListener(CreateGroupClickListener createGroupClickListener, DialogCreateGroupBinding binding, BottomSheetDialog dialog) {
        this.clickListener = createGroupClickListener;
        this.binding = binding;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Trimming makes an entry of only spaces count as empty, and "  Maths " is sent as
        // "Maths".
        String className = this.binding.etClassName.getText().toString().trim();
        if (!className.isEmpty()) {
            GroupListAdapter owner = this.clickListener.owner;
            CommonParams.Builder builder = new CommonParams.Builder();
            Activity activity;
            builder.add(new UserCacheManager(activity = owner.activity).getToken(), "token");
            builder.add("YOUR_API_KEY", "apiKey");
            builder.add(className, "className");
            CommonParams commonParams = builder.build();
            RestClient.getApiService().createClassGroup(commonParams.getMap()).enqueue(new CreateGroupCallback(owner, activity, commonParams.toString(), className));
            // The sheet closes right after the request is enqueued, before any response arrives.
            this.dialog.dismiss();
        } else {
            // Duration 0 is Toast.LENGTH_SHORT. The dialog stays open so the user can correct the
            // name.
            Toast.makeText(this.clickListener.owner.activity, R.string.enter_class_name_error_text, 0).show();
        }
    }
}
