/*
 * Stores the invite screen's views as the caller passes them in: the copy, share and invite
 * controls, the link text, the user image and a nested ToolbarBinding. The class does no lookups
 * or checks of its own.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** Binding of layout/activity_invite_link, built by InviteLinkActivity from the views it looks up. */
public final class ActivityInviteLinkBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final TextView copyLink;

  public final Button invite;

  public final ImageView ivUserImage;

  public final LinearLayout llInviteLink;

  /**
   * A plain View, so it has no text or image API.
   */
  public final View seperator;

  public final TextView shareLink;

  /**
   * A nested binding; the toolbar's own views are reached through it.
   */
  public final ToolbarBinding toolbar;

  public final TextView tvInviteLink;

  public ActivityInviteLinkBinding(RelativeLayout rootView, TextView copyLink, Button invite,
      ImageView ivUserImage, LinearLayout llInviteLink, View seperator, TextView shareLink,
      ToolbarBinding toolbar, TextView tvInviteLink) {
    this.rootView = rootView;
    this.copyLink = copyLink;
    this.invite = invite;
    this.ivUserImage = ivUserImage;
    this.llInviteLink = llInviteLink;
    this.seperator = seperator;
    this.shareLink = shareLink;
    this.toolbar = toolbar;
    this.tvInviteLink = tvInviteLink;
  }

  /**
   * Returns View even though the stored root is a RelativeLayout.
   */
  @Override
  public View getRoot() {
    return rootView;
  }
}
