package com.valmerix.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/**
 * Binding shared by two small Learn tab layouts: the contact row (layout contact_us, a
 * LinearLayout root with the social icons) and the "what to do today" card (layout what_to_do,
 * a ConstraintLayout root). Views a layout lacks stay null.
 */
public final class ContactUsBinding implements ViewBinding {
  public final ViewGroup root;

  public final ImageView ivCall;

  public final ImageView ivInstagram;

  public final ImageView ivTelegram;

  public final ImageView ivYoutube;

  public final ImageView ivImage;

  public final TextView ivTitle;

  public final TextView ivSubtitle;

  public final LinearLayout llIcons;

  public final ImageView ivCheckCourse;

  public final ImageView ivDocVideo;

  public final ImageView ivTakeTest;

  public final TextView tvToday;

  /** The contact row; variant is the layout's number and is not kept. */
  public ContactUsBinding(LinearLayout rootView, ImageView ivCall, ImageView ivInstagram,
      ImageView ivTelegram, ImageView ivYoutube, int variant) {
    this.root = rootView;
    this.ivCall = ivCall;
    this.ivInstagram = ivInstagram;
    this.ivTelegram = ivTelegram;
    this.ivYoutube = ivYoutube;
    this.ivImage = rootView.findViewById(R.id.ivImage);
    this.ivTitle = rootView.findViewById(R.id.ivTitle);
    this.ivSubtitle = rootView.findViewById(R.id.ivSubtitle);
    this.llIcons = rootView.findViewById(R.id.llIcons);
    this.ivCheckCourse = null;
    this.ivDocVideo = null;
    this.ivTakeTest = null;
    this.tvToday = null;
  }

  /** The "what to do today" card. */
  public ContactUsBinding(ConstraintLayout rootView, ImageView ivCheckCourse,
      ImageView ivDocVideo, ImageView ivTakeTest, TextView tvToday) {
    this.root = rootView;
    this.ivCheckCourse = ivCheckCourse;
    this.ivDocVideo = ivDocVideo;
    this.ivTakeTest = ivTakeTest;
    this.tvToday = tvToday;
    this.ivCall = null;
    this.ivInstagram = null;
    this.ivTelegram = null;
    this.ivYoutube = null;
    this.ivImage = null;
    this.ivTitle = null;
    this.ivSubtitle = null;
    this.llIcons = null;
  }

  /** The analysis tab's weak-topic row (item_view_weak_topic_new2); null in the other variants. */
  public TextView tvLearn;

  public TextView tvPractice;

  public TextView tvSubTitle;

  public TextView tvTitle;

  public ContactUsBinding(RelativeLayout rootView, TextView tvLearn, TextView tvPractice,
      TextView tvSubTitle, TextView tvTitle, int variant) {
    this.root = rootView;
    this.tvLearn = tvLearn;
    this.tvPractice = tvPractice;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.ivCall = null;
    this.ivInstagram = null;
    this.ivTelegram = null;
    this.ivYoutube = null;
    this.ivImage = null;
    this.ivTitle = null;
    this.ivSubtitle = null;
    this.llIcons = null;
    this.ivCheckCourse = null;
    this.ivDocVideo = null;
    this.ivTakeTest = null;
    this.tvToday = null;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
