/*
 * Binds a layout of cards, images, text views and nested linear layouts under a LinearLayout root.
 * bind looks up each child by id in a fixed nested order and, once all are found, builds the
 * binding with the root cast to LinearLayout, which getRoot later returns. The first lookup that
 * yields null ends the chain with a NullPointerException naming that id's resource.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

public final class NoDataOptionsBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final CardView attemptTestCard;
    public final CardView exploreCourseCard;
    public final ImageView imageView;
    public final ImageView emptyImageView;
    public final LinearLayout noDataLayout;
    public final TextView buttonText;
    public final TextView firstText;
    public final TextView noDataText;
    public final TextView secondText;
    public final LinearLayout optionsLayout;
    public final CardView viewDocCard;
    public final CardView watchVideoCard;
    /**
     * Parameter order differs from field declaration order: the two linear layouts come before the
     * four text views, and optionsLayout precedes firstText, so callers must pass arguments in
     * exactly this order.
     */
    public NoDataOptionsBinding(LinearLayout root, CardView attemptTestCard, CardView exploreCourseCard,
            ImageView imageView, ImageView emptyImageView, LinearLayout noDataLayout,
            LinearLayout optionsLayout, TextView firstText, TextView secondText,
            TextView buttonText, TextView noDataText, CardView viewDocCard,
            CardView watchVideoCard) {
        this.rootLayout = root;
        this.attemptTestCard = attemptTestCard;
        this.exploreCourseCard = exploreCourseCard;
        this.imageView = imageView;
        this.emptyImageView = emptyImageView;
        this.noDataLayout = noDataLayout;
        this.optionsLayout = optionsLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.buttonText = buttonText;
        this.noDataText = noDataText;
        this.viewDocCard = viewDocCard;
        this.watchVideoCard = watchVideoCard;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }

    /**
     * rootView must be a LinearLayout; the cast runs only after all fourteen lookups succeed, so a
     * missing child is reported before a wrong root type is noticed.
     */
    public static NoDataOptionsBinding bind(View rootView) {
        // Declared before the chain and updated before each lookup so the throw below can name the
        // view that was missing.
        int id;
        id = R.id.attemptTest;
        CardView attemptTest = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (attemptTest != null) {
            // cvExploreRecommended must exist for the chain to continue; only exploreCourse,
            // checked next, is passed on as exploreCourseCard.
            id = R.id.cvExploreRecommended;
            CardView cvExploreRecommended = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (cvExploreRecommended != null) {
                id = R.id.exploreCourse;
                CardView exploreCourse = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (exploreCourse != null) {
                    id = R.id.image;
                    ImageView image = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (image != null) {
                        id = R.id.ivEmpty;
                        ImageView ivEmpty = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (ivEmpty != null) {
                            id = R.id.llNoData;
                            LinearLayout llNoData = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (llNoData != null) {
                                id = R.id.llOptions;
                                LinearLayout llOptions = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                if (llOptions != null) {
                                    // llOr must also be present for bind to succeed.
                                    id = R.id.llOr;
                                    LinearLayout llOr = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                    if (llOr != null) {
                                        id = R.id.tv1;
                                        TextView tv1 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                        if (tv1 != null) {
                                            id = R.id.tv2;
                                            TextView tv2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                            if (tv2 != null) {
                                                id = R.id.tvButton;
                                                TextView tvButton = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                if (tvButton != null) {
                                                    id = R.id.tvNoData;
                                                    TextView tvNoData = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                    if (tvNoData != null) {
                                                        id = R.id.viewDoc;
                                                        CardView viewDoc = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                        if (viewDoc != null) {
                                                            id = R.id.watchVid;
                                                            CardView watchVid = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                            if (watchVid != null) {
                                                                // Mapping into the constructor: tv1 becomes
                                                                // firstText, tv2 secondText, tvButton buttonText and
                                                                // tvNoData noDataText; image and ivEmpty become
                                                                // imageView and emptyImageView.
                                                                return new NoDataOptionsBinding((LinearLayout) rootView, attemptTest, exploreCourse,
                                                                        image, ivEmpty, llNoData, llOptions, tv1, tv2, tvButton, tvNoData, viewDoc,
                                                                        watchVid);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if llOr is absent, the seven lookups before it pass, id equals R.id.llOr and
        // the message carries its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
