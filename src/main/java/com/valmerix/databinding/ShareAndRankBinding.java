/*
 * Serves two small layouts through one binding shape: an icon and three text views under a root.
 * inflateShare and inflateRankItem each inflate their layout, look up four children in order and
 * pass them with a variant number. getRoot then casts the stored root according to that number.
 * Either factory throws a NullPointerException naming the first child it cannot find.
 */
package com.valmerix.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

public final class ShareAndRankBinding implements ViewBinding {
    // 0 for the share dialog, 1 for a rank list item; decides the root view type.
    public final int layoutVariant;
    public final ViewGroup rootView;
    public final ImageView iconImage;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    public ShareAndRankBinding(ViewGroup rootView, ImageView iconImage, TextView firstText, TextView secondText, TextView thirdText, int variant) {
        this.layoutVariant = variant;
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override
    public View getRoot() {
        switch (layoutVariant) {
        case 0:
            return (RelativeLayout) rootView;
        default:
            return (LinearLayout) rootView;
        }
    }

    public static ShareAndRankBinding inflateShare(LayoutInflater inflater) {
        // Inflated with no parent, so layout attributes on the root are not turned into layout
        // params. The root must be a RelativeLayout or the cast in the return throws
        // ClassCastException.
        View root = inflater.inflate(R.layout.dialog_share, null, false);
        int id = R.id.ivHideReferral;
        ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(root, id);
        if(ivIcon != null) {
            id = R.id.tvValmeRixShare;
            TextView tvValmerixShare = (TextView) ViewBindings.findChildViewById(root, id);
            if(tvValmerixShare != null) {
                id = R.id.tvShareHeader;
                TextView tvHeader = (TextView) ViewBindings.findChildViewById(root, id);
                if(tvHeader != null) {
                    id = R.id.tvWhatsAppShare;
                    TextView tvWAShare = (TextView) ViewBindings.findChildViewById(root, id);
                    if(tvWAShare != null) {
                        // Variant 0 mapping: firstText is tvValmeRixShare, secondText is
                        // tvShareHeader, thirdText is tvWhatsAppShare.
                        return new ShareAndRankBinding((RelativeLayout)root, ivIcon, tvValmerixShare, tvHeader, tvWAShare,0);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));

    }

    public static ShareAndRankBinding inflateRankItem(LayoutInflater inflater, RecyclerView recyclerView) {
        // The RecyclerView serves only as the parent for building layout params; attachToRoot
        // false leaves the item detached, since RecyclerView adds item views itself.
        View root = inflater.inflate(R.layout.item_class_top_list, recyclerView, false);
        int id = R.id.ivUserImage;
        ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(root, id);
        if(ivIcon != null) {
            id = R.id.tvRank;
            TextView tvRank = (TextView) ViewBindings.findChildViewById(root, id);
            if(tvRank != null) {
                id = R.id.tvScore;
                TextView tvscore = (TextView) ViewBindings.findChildViewById(root, id);
                if(tvscore != null) {
                    id = R.id.tvUserName;
                    TextView tvUserName = (TextView) ViewBindings.findChildViewById(root, id);
                    if(tvUserName != null) {
                        // Variant 1 mapping: firstText is tvRank, secondText is tvScore, thirdText
                        // is tvUserName; the root must be a LinearLayout.
                        return new ShareAndRankBinding((LinearLayout)root, ivIcon, tvRank, tvscore, tvUserName, 1);
                    }
                }
            }
        }
        // As in inflateShare, id holds the id whose lookup failed, for example R.id.tvScore when
        // that view is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));

    }

}
