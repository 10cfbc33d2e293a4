/*
 * Handles a tap on a document, flashcard or video row. When the row's lock icon is visible and the
 * screen's hasAccess is false, it routes the user toward payment; otherwise it opens the matching
 * viewer activity. All state lives on the HeaderSingleViewActivity passed in, whose
 * SharedPreferences hold both a locked-open counter and cached payment details that the sheet path
 * copies into the screen's fields. A locked tap either launches PaymentBaseActivity or shows an
 * in-place payment bottom sheet, depending on that counter and on whether the row's bundle matches
 * the stored payment bundle. An unlocked tap builds one intent that carries the whole content list
 * serialized by Gson plus the tapped item's details.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valmerix.R;
import com.valmerix.activity.ContentDisplayActivity;
import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.contentLearn.DocViewerActivity;
import com.valmerix.databinding.CardRazorPayBinding;
import com.valmerix.activity.HeaderSingleViewActivity;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.ui.FlashCardActivityNew;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.PaymentUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

/**
 * Captures the screen, the row holder and the row's content, while onClick reads the holder's lock
 * icon visibility and adapter position at click time, not at construction.
 */
public final class ContentClickListener implements View.OnClickListener {
    public final HeaderSingleViewActivity fragment;
    public final HeaderSingleViewActivity.DocVideoViewHolder holder;
    public final Content content;

    public ContentClickListener(HeaderSingleViewActivity docVideoFragment, HeaderSingleViewActivity.DocVideoViewHolder docVideoViewHolder, Content content) {
        this.fragment = docVideoFragment;
        this.holder = docVideoViewHolder;
        this.content = content;
    }

    @Override
    public final void onClick(View view) {
        HeaderSingleViewActivity docVideoFragment = this.fragment;
        // Re-read on every click so the bundle comparison below uses the latest stored payment
        // bundle, and 0 when none is stored.
        docVideoFragment.paymentBundleId = docVideoFragment.preferences.getInt("payment_bundle_id", 0);
        if (docVideoFragment.isDocumentList) {
            docVideoFragment.firebaseAnalytics.logEvent("LearnScr_headerDocVid_alldoc_click", null);
        } else {
            docVideoFragment.firebaseAnalytics.logEvent("LearnScr_headerDocVid_allvid_click", null);
        }
        HeaderSingleViewActivity.DocVideoViewHolder docVideoViewHolder = this.holder;
        View lockView = docVideoViewHolder.binding.ivLock;
        int visibility = lockView.getVisibility();
        String courseId = docVideoFragment.courseId;
        // Visibility 0 is View.VISIBLE, so a shown lock icon together with hasAccess being false
        // makes this a locked tap, and if either condition fails the content is opened instead.
        if (visibility == 0 && !docVideoFragment.hasAccess) {
            SharedPreferences sharedPreferences = docVideoFragment.preferences;
            Content content = this.content;
            // After more than three locked opens of the current bundle, show the subscription sheet instead
            docVideoFragment.infinityOpenCount = sharedPreferences.getInt("infinityOpenCountForAllDocVideo", 0);
            // Worked example: with a stored count of 3 and matching bundle ids, 3 <= 3 launches
            // the payment screen and stores 4, and the next tap sees 4 and, since the ids match,
            // shows the sheet and resets to 0. When bundleId differs from paymentBundleId this
            // branch is taken every time and the counter keeps growing.
            if (docVideoFragment.infinityOpenCount <= 3 || docVideoFragment.bundleId != docVideoFragment.paymentBundleId) {
                docVideoFragment.firebaseAnalytics.logEvent("App_unlock_content_click", null);
                CommonUtil.Companion companion = CommonUtil.Companion;
                Activity activity = docVideoFragment.activity;
                companion.logPaymentSource(activity, "AllDocVid");
                Bundle bundle = new Bundle();
                bundle.putString("courseId", courseId);
                bundle.putString("catId", docVideoFragment.catId);
                bundle.putString("catName", docVideoFragment.catName);
                bundle.putString("source", "Paid Content");
                bundle.putInt("bundleId", docVideoFragment.bundleId);
                bundle.putBoolean("isInfinity", content.isInfinity());
                // The id extra is the content id prefixed with did=, so content 42 gives did=42.
                bundle.putString("id", "did=" + content.getConId());
                // Types p and t count as documents here, in the sheet label and in the open path
                // below, and every other type, flashcards included, gets the video wording.
                if (content.getContentType().equalsIgnoreCase("p") || content.getContentType().equalsIgnoreCase("t")) {
                    bundle.putString("loader", "Locked Document \nPart of StudyHub Infinity Package");
                } else {
                    bundle.putString("loader", "Locked Video \nPart of StudyHub Infinity Package");
                }
                Intent paymentIntent = new Intent(activity, PaymentBaseActivity.class);
                paymentIntent.putExtras(bundle);
                activity.startActivity(paymentIntent);
                // The field and the stored preference are kept equal, and the preference is
                // written with apply, which commits asynchronously.
                docVideoFragment.infinityOpenCount++;
                sharedPreferences.edit().putInt("infinityOpenCountForAllDocVideo", docVideoFragment.infinityOpenCount).apply();
                return;
            }
            String contentType = content.getContentType();
            long contentId = content.getConId();
            boolean isInfinity = content.isInfinity();
            docVideoFragment.firebaseAnalytics.logEvent("App_unlock_SubPop_View", null);
            // Resetting to 0 means the next locked taps on this bundle go back to the full payment
            // screen until the count passes 3 again.
            docVideoFragment.infinityOpenCount = 0;
            sharedPreferences.edit().putInt("infinityOpenCountForAllDocVideo", docVideoFragment.infinityOpenCount).apply();
            // Missing keys leave empty strings or -1 in these fields, and the option listeners
            // below are handed the screen itself rather than these values.
            docVideoFragment.bundleTitleMain = sharedPreferences.getString("payment_bundle_title_main", "");
            docVideoFragment.bundleTitle = sharedPreferences.getString("payment_bundle_title", "");
            docVideoFragment.bundleImage = sharedPreferences.getString("payment_bundle_image", "");
            docVideoFragment.defaultGatewayPhonePe = sharedPreferences.getInt("payment_default_payment_gateway_phonepe", -1);
            docVideoFragment.defaultGatewayGpay = sharedPreferences.getInt("payment_default_payment_gateway_gpay", -1);
            docVideoFragment.paymentCourseId = sharedPreferences.getString("payment_courseid", "");
            docVideoFragment.paymentCatId = sharedPreferences.getString("payment_catid", "");
            docVideoFragment.paymentCatName = sharedPreferences.getString("payment_cat_name", "");
            docVideoFragment.purchasedType = sharedPreferences.getInt("payment_purchased_type", -1);
            docVideoFragment.currencyType = sharedPreferences.getString("payment_currency_type", "");
            docVideoFragment.bundleEndDate = sharedPreferences.getString("payment_bundle_end_date", "");
            docVideoFragment.actualAmount = sharedPreferences.getString("payment_actual_amount", "");
            docVideoFragment.inviteToken = sharedPreferences.getString("payment_invite_token", "");
            docVideoFragment.finalAmount = sharedPreferences.getString("payment_final_amount", "");
            docVideoFragment.giftName = sharedPreferences.getString("payment_gift_name", "");
            docVideoFragment.giftEmail = sharedPreferences.getString("payment_gift_email", "");
            docVideoFragment.giftPhone = sharedPreferences.getString("payment_gift_phone", "");
            docVideoFragment.currencySymbol = sharedPreferences.getString("payment_currency_symbol", "");
            sharedPreferences.getString("support_contact_number", "");
            // The gateway choice is stored as JSON and deserialized with Gson, and only the
            // gateway option listener receives it.
            SubscriptionPaymentData.DefaultPaymentGateway defaultPaymentGateway = (SubscriptionPaymentData.DefaultPaymentGateway) new Gson().fromJson(sharedPreferences.getString("payment_sahred_pref_gateway", ""), SubscriptionPaymentData.DefaultPaymentGateway.class);
            Activity activity = docVideoFragment.activity;
            PaymentUtil paymentUtil = new PaymentUtil(activity);
            // The sheet can be closed by back press or an outside touch, and the transparent
            // ColorDrawable lets the card layout's own shape show in place of the default window
            // background.
            BottomSheetDialog dialog = new BottomSheetDialog(activity);
            CardRazorPayBinding binding = CardRazorPayBinding.inflate(activity.getLayoutInflater());
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(binding.getRoot());
            dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(0));
            binding.tvTitle.setText(docVideoFragment.bundleTitle);
            binding.tvAmount.setText(docVideoFragment.finalAmount);
            // The shown amount is finalAmount parsed as a double, formatted with the screen's
            // amountFormat, prefixed by the currency symbol and passed through formatAmountText,
            // replacing the raw text set just above.
            binding.tvAmount.setText(CommonUtil.Companion.formatAmountText(docVideoFragment.currencySymbol + docVideoFragment.amountFormat.format(Double.parseDouble(docVideoFragment.finalAmount))));
            // The unlock line is the unlock_this_for resource text followed by a space and the
            // main bundle title, filled in through the appended %s placeholder.
            binding.tvUnlockFor.setText(String.format(activity.getString(R.string.unlock_this_for) + " %s", docVideoFragment.bundleTitleMain));
            TextView lockedTypeView = (TextView) binding.lockedTypeLabel;
            lockedTypeView.setText(R.string.locked_test);
            // The label follows the same rule as the loader text above: document for p or t, video
            // for everything else.
            if (contentType.equalsIgnoreCase("p") || contentType.equalsIgnoreCase("t")) {
                lockedTypeView.setText(R.string.locked_document);
            } else {
                lockedTypeView.setText(R.string.locked_video);
            }
            ((CardView) binding.paymentOptionCard).setOnClickListener(new PaymentUtilClickListener(docVideoFragment, dialog, paymentUtil));
            ((CardView) binding.gpayOptionCard).setOnClickListener(new GpayClickListener(docVideoFragment, dialog, paymentUtil));
            ((CardView) binding.gatewayOptionCard).setOnClickListener(new GatewayClickListener(docVideoFragment, dialog, defaultPaymentGateway));
            ((TextView) binding.tvInfinityOption).setOnClickListener(new InfinityClickListener(docVideoFragment, isInfinity, contentId, contentType));
            try {
                // Showing a dialog window for a finishing activity can fail, so the sheet is
                // skipped in that case and any exception from show is only printed.
                if (!activity.isFinishing()) {
                    dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Content content = this.content;
            // Opening a video of type v records the user activation step twice, as a local
            // broadcast with action user_activated and as a stored true flag, before the intent is
            // built.
            if (content.getContentType().equalsIgnoreCase("v")) {
                Intent activationIntent = new Intent("user_activated");
                activationIntent.putExtra("option", "user_activation_watch_video");
                LocalBroadcastManager.getInstance(docVideoFragment.activity).sendBroadcast(activationIntent);
                docVideoFragment.preferences.edit().putBoolean("user_activation_watch_video", true).apply();
            }
            Activity activity = docVideoFragment.activity;
            Intent intent;
            // Viewer choice: p or t opens DocViewerActivity, f opens FlashCardActivityNew with the
            // id as a string plus the flashcard type, and anything else opens
            // ContentDisplayActivity.
            if (content.getContentType().equalsIgnoreCase("t") || content.getContentType().equalsIgnoreCase("p")) {
                intent = new Intent(activity, DocViewerActivity.class);
            } else if (content.getContentType().equalsIgnoreCase("f")) {
                intent = new Intent(activity, FlashCardActivityNew.class);
                intent.putExtra("content_ID", String.valueOf(content.getConId()));
                intent.putExtra("content_TYPE", content.getFlashcardType());
            } else {
                intent = new Intent(activity, ContentDisplayActivity.class);
            }
            intent.setFlags(8192);
            Bundle contentBundle = new Bundle();
            // Every intent carries the full content list as Gson JSON plus the tapped row's
            // adapter position, which is RecyclerView.NO_POSITION (-1) when the holder is no
            // longer bound.
            intent.putExtra("docsVideosList", new Gson().toJson(docVideoFragment.contentList));
            intent.putExtra("videoUrl", content.getVideoUrl());
            intent.putExtra("pageNo", content.getPageNo());
            intent.putExtra("directCourseId", courseId);
            intent.putExtra("cntTitle", content.getTitle());
            intent.putExtra("position", docVideoViewHolder.getBindingAdapterPosition());
            contentBundle.putLong("conId", content.getConId());
            contentBundle.putString("contentType", content.getContentType());
            // When the content has no icon link, the video URL is sent under content_icon_link
            // instead.
            if (TextUtils.isEmpty(content.getIconLink())) {
                contentBundle.putString("content_icon_link", content.getVideoUrl());
            } else {
                contentBundle.putString("content_icon_link", content.getIconLink());
            }
            // putExtras merges contentBundle into the extras that were already put on the intent.
            intent.putExtras(contentBundle);
            // Documents and flashcards start plainly, and only the remaining types get a
            // shared-element transition.
            if (content.getContentType().equalsIgnoreCase("t") || content.getContentType().equalsIgnoreCase("p")) {
                docVideoFragment.activity.startActivity(intent);
            } else if (content.getContentType().equalsIgnoreCase("f")) {
                docVideoFragment.activity.startActivity(intent);
            } else {
                // The transition pairs the ivIconImage view, looked up inside the clicked row,
                // with the name detail_video, and the animation links it to a view with that
                // transition name in the started activity.
                View iconView = view.findViewById(R.id.ivIconImage);
                Pair[] pairs = {new Pair<>(iconView, "detail_video")};
                Activity activity4 = docVideoFragment.activity;
                ContextCompat.startActivity(activity4, intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity4, pairs).toBundle());
            }
        }
    }
}
