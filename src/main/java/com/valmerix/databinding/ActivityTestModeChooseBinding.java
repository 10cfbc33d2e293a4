package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valmerix.IdRes;
import com.valmerix.LayoutIds;

/** Binding of the home Store tab's intro popup (layout partner_tab_intro): its message and button. */
public final class ActivityTestModeChooseBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public final Button actionButton;

  private ActivityTestModeChooseBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.actionButton = rootView.findViewById(IdRes.actionButton);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestModeChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return new ActivityTestModeChooseBinding(inflater.inflate(LayoutIds.partner_tab_intro, null, false));
  }
}
