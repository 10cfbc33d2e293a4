/*
 * Gives typed access to a root and up to two children for one of three layouts, with bindingType
 * choosing the cast that getRoot applies to rootView. inflate is the only factory: it builds the
 * filter bottom sheet, requires a list child and a title child, and returns a type-2 binding whose
 * root is a LinearLayout.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/**
 * Binding shared by three layouts; bindingType tells which one (0: ConstraintLayout root,
 * 1: RelativeLayout root, 2: filter bottom sheet). Field names follow layout 0.
 */
public final class FilterBottomSheetBinding implements ViewBinding {
  public final int bindingType;

  public final ViewGroup rootView;

  /**
   * Declared Object because it holds an EditText for type 0 but the ListView that inflate stores
   * for type 2.
   */
  public final Object et;

  public final View ivDrag;

  /**
   * Callers pass bindingType themselves, and it must match rootView's real class, or getRoot's
   * cast throws.
   */
  public FilterBottomSheetBinding(int bindingType, View view, ViewGroup rootView, Object child) {
    this.bindingType = bindingType;
    this.rootView = rootView;
    this.et = child;
    this.ivDrag = view;
  }

  /**
   * Sets type 0, to match the ConstraintLayout root that getRoot expects in that case.
   */
  public FilterBottomSheetBinding(EditText et, ImageView ivDrag, TextView tvIcon,
      TextView tvTitle, ConstraintLayout rootView) {
    this.bindingType = 0;
    this.rootView = rootView;
    this.et = et;
    this.ivDrag = ivDrag;
  }

  @Override
  @NonNull
  public View getRoot() {
    switch (bindingType) {
      case 0:
        return (ConstraintLayout) rootView;
      case 1:
        return (RelativeLayout) rootView;
      default:
        return (LinearLayout) rootView;
    }
  }

  @NonNull
  public static FilterBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.layout_filter_bottom_sheet, null, false);
    int id;
    missingId: {
      id = R.id.lvList;
      ListView lvList = (ListView) ViewBindings.findChildViewById(root, id);
      if (lvList == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The title view goes to ivDrag and the list to et. Type 2 makes getRoot cast the root to
      // LinearLayout.
      return new FilterBottomSheetBinding(2, tvTitle, (LinearLayout) root, lvList);
    }
    // Here id still holds the lookup that failed; for example, it is tvTitle's ID if the list was
    // found and the title was not.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
