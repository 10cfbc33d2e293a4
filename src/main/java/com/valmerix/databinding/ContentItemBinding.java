/*
 * Holds the views of one content-list row as passed in by whoever found them, so the row can be
 * filled without repeated lookups. They group into a card with two rounded icon images and a
 * video-icon holder, a content-stats row and a live-stats row, and thirteen text views for title,
 * type, number, question count, time, live dates and unlock labels. The constructor only stores
 * them, and getRoot returns the LinearLayout given first.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;

/** The views of one row of a course's content list (layout item_content), looked up by its adapter. */
public final class ContentItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final RoundedImageView ivIconImage;
    public final RoundedImageView ivIconTestImage;
    public final LinearLayout llContentStats;
    public final LinearLayout llLiveStats;
    public final CardView mCardView;
    public final RelativeLayout rlVidIcon;
    public final TextView tvContentTitle;
    public final TextView tvContentType;
    public final TextView tvLive;
    public final TextView tvLiveDate;
    public final TextView tvLiveDateSubCourse;
    public final TextView tvLiveTime;
    public final TextView tvNumber;
    public final TextView tvQuestionCount;
    public final TextView tvTotalTime;
    /**
     * tvUnlock, tvUnlockDynamic and tvUnlockLive are three separate views; which of them shows is
     * left to the caller.
     */
    public final TextView tvUnlock;
    public final TextView tvUnlockDynamic;
    public final TextView tvUnlockLive;
    public final TextView tvViewed;

    /**
     * Twenty parameters in the field order, alphabetical after the root; thirteen share the
     * TextView type, so a misordered call still compiles and binds the wrong view.
     */
    public ContentItemBinding(LinearLayout rootView, RoundedImageView ivIconImage, RoundedImageView ivIconTestImage,
                              LinearLayout llContentStats, LinearLayout llLiveStats, CardView mCardView,
                              RelativeLayout rlVidIcon, TextView tvContentTitle, TextView tvContentType, TextView tvLive,
                              TextView tvLiveDate, TextView tvLiveDateSubCourse, TextView tvLiveTime, TextView tvNumber,
                              TextView tvQuestionCount, TextView tvTotalTime, TextView tvUnlock, TextView tvUnlockDynamic,
                              TextView tvUnlockLive, TextView tvViewed) {
        this.rootView = rootView;
        this.ivIconImage = ivIconImage;
        this.ivIconTestImage = ivIconTestImage;
        this.llContentStats = llContentStats;
        this.llLiveStats = llLiveStats;
        this.mCardView = mCardView;
        this.rlVidIcon = rlVidIcon;
        this.tvContentTitle = tvContentTitle;
        this.tvContentType = tvContentType;
        this.tvLive = tvLive;
        this.tvLiveDate = tvLiveDate;
        this.tvLiveDateSubCourse = tvLiveDateSubCourse;
        this.tvLiveTime = tvLiveTime;
        this.tvNumber = tvNumber;
        this.tvQuestionCount = tvQuestionCount;
        this.tvTotalTime = tvTotalTime;
        this.tvUnlock = tvUnlock;
        this.tvUnlockDynamic = tvUnlockDynamic;
        this.tvUnlockLive = tvUnlockLive;
        this.tvViewed = tvViewed;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
