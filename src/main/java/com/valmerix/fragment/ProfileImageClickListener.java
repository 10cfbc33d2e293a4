package com.valmerix.fragment;

import android.content.Intent;
import android.view.View;

import com.valmerix.ui.activities.EditProfileActivityKot;

/** The profile tab's photo opens editing the profile (where the photo is changed), like "edit profile". */
public final class ProfileImageClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public ProfileImageClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), EditProfileActivityKot.class), 1500);
    }
}
