/*
 * Gives typed access to a contact row's image and two text views, with bindingType choosing which
 * root class getRoot casts to. inflate builds the row against a RecyclerView parent and finds the
 * three children by ID in order. It either returns a type-0 binding or throws, naming the first ID
 * it could not find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmerix.R;

/**
 * Binding shared by several layouts; bindingType tells which one (0: group chat contact item,
 * 1: CardView root, otherwise LinearLayout root). Field names follow layout 0.
 */
public final class GroupChatContactItemBinding implements ViewBinding {
  public final int bindingType;

  public final ViewGroup rootView;

  public final View ivUserImage;

  /**
   * Declared Object; inflate stores a TextView here, so callers must cast before use.
   */
  public final Object tvGroupAdmin;

  public final Object tvUserName;

  /**
   * One constructor serves every layout. bindingType must match rootView's class (1 for CardView,
   * any other value for LinearLayout), or getRoot throws ClassCastException.
   */
  public GroupChatContactItemBinding(int bindingType, View ivUserImage, ViewGroup rootView,
      Object tvGroupAdmin, Object tvUserName) {
    this.bindingType = bindingType;
    this.rootView = rootView;
    this.ivUserImage = ivUserImage;
    this.tvGroupAdmin = tvGroupAdmin;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Case 0 and the default both cast to LinearLayout; only type 1 expects a CardView.
    switch (bindingType) {
      case 0:
        return (LinearLayout) rootView;
      case 1:
        return (CardView) rootView;
      default:
        return (LinearLayout) rootView;
    }
  }

  @NonNull
  public static GroupChatContactItemBinding inflate(@NonNull LayoutInflater inflater,
      RecyclerView parent) {
    // Passing the RecyclerView as parent with attach set to false lets the parent's layout params
    // apply to the row without adding the row to the list here.
    View root = inflater.inflate(R.layout.item_group_chat_contact_list, parent, false);
    int id;
    missingId: {
      id = R.id.ivUserImage;
      ImageView ivUserImage = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivUserImage == null) {
        break missingId;
      }

      id = R.id.tvGroupAdmin;
      TextView tvGroupAdmin = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvGroupAdmin == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout to match type 0's branch in getRoot.
      return new GroupChatContactItemBinding(0, ivUserImage, (LinearLayout) root, tvGroupAdmin,
          tvUserName);
    }
    // id holds whichever of the three lookups returned null.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
