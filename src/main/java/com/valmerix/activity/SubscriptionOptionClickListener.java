/*
 * Reacts to a tap on one of the exit-reason options of the deprecated subscription payment screen,
 * matching on the text at that position in exitReasons. Each known text leads to its own path: an
 * FAQ dialog with search, a click on the proceed-to-pay card, a buy-later feedback dialog that
 * cannot be cancelled, or a problem report. Any other text does nothing.
 */
package com.valmerix.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.valmerix.Course.CouponClickListener;
import com.valmerix.adapter.BundleFaqAdapter;
import com.valmerix.databinding.BuyLaterDialogBinding;
import com.valmerix.databinding.InfinityFaqBinding;

import java.util.ArrayList;

public final class SubscriptionOptionClickListener implements AdapterView.OnItemClickListener {
    public final SubscriptionPaymentActivity_Depricated activity;
    public SubscriptionOptionClickListener(SubscriptionPaymentActivity_Depricated activity){
        this.activity = activity;
    }
    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        // Positions outside exitReasons are ignored, so exitReasons[pos] cannot go out of bounds.
        if(pos <= -1|| pos >= activity.exitReasons.length) return;
        switch (activity.exitReasons[pos]){
            case "I have a question":
                InfinityFaqBinding faqBinding = InfinityFaqBinding.inflate(activity.getLayoutInflater());
                // Without payment data the dialog is not built, and the binding inflated above is
                // dropped.
                if(activity.paymentData == null) return;
                // Two separate lists are built from the same FAQs. The adapter gets listOriginal,
                // and both lists go to the search watcher and to the close-button listener.
                ArrayList listOriginal = new ArrayList<>(activity.paymentData.getFaqs());
                ArrayList listCopy = new ArrayList<>(activity.paymentData.getFaqs());
                BundleFaqAdapter adapterFAQ = new BundleFaqAdapter(listOriginal,true,activity);
                faqBinding.recyclerView.setAdapter(adapterFAQ);
                adapterFAQ.visibleCount = listOriginal.size();
                adapterFAQ.notifyDataSetChanged();
                if(listOriginal.size() == 0)
                    faqBinding.toggleView.setVisibility(View.GONE);
                //onChange event when search view text changes
                SearchTextWatcher watcher = new SearchTextWatcher(adapterFAQ,faqBinding,listOriginal,listCopy);
                faqBinding.etSearch.addTextChangedListener(watcher);
                SubscriptionSelectClickListener selectAllClickListener = new SubscriptionSelectClickListener(adapterFAQ,faqBinding,listOriginal,listCopy);
                faqBinding.searchCloseButton.setOnClickListener(selectAllClickListener);
                CouponClickListener couponClick = new CouponClickListener(6,activity,faqBinding);
                faqBinding.addBtn.setOnClickListener(couponClick);
                ActionClickListener6 payEarlyClick = new ActionClickListener6(faqBinding,2);
                faqBinding.toggleView.setOnClickListener(payEarlyClick);

                activity.loadingDialog = new AlertDialog.Builder(activity)
                        .setView(faqBinding.getRoot())
                        .setCancelable(true)
                        .create();
                // Cancelling the FAQ dialog hands control to PaymentCancelListener.
                activity.loadingDialog.setOnCancelListener(new PaymentCancelListener(activity));
                // Showing a dialog on a finishing or destroyed activity can fail for lack of a
                // valid window, so both states are checked first and any remaining exception is
                // caught and logged.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    try {activity.loadingDialog.show();} catch (Exception e){e.printStackTrace();}
                }
            break;
            case "Show me the payment options":
                Bundle bundle3 = new Bundle();
                bundle3.putString("Option_Name", "Show me the payment options");
                activity.analytics.logEvent("Sub_Exitpopup_click", bundle3);
                // A simulated click on the proceed-to-pay card reuses that card's own handler
                // instead of repeating its logic here.
                activity.binding.cvProceedToPay.performClick();
                break;
            case "I will buy later":
                // An open dialog is dismissed before the field is reassigned, so the buy-later
                // dialog does not stack on top of it.
                if (activity.dialog != null && activity.dialog.isShowing())
                    activity.dialog.dismiss();
                BuyLaterDialogBinding buyLaterDialogBinding = BuyLaterDialogBinding.inflate(activity.getLayoutInflater());
                buyLaterDialogBinding.layoutActions.setVisibility(View.VISIBLE);
                // The message comes from feedbackMessages at the same position, so that array has
                // to line up with exitReasons and be at least as long.
                final String msg = activity.feedbackMessages[pos];
                ((TextView) buyLaterDialogBinding.tvMessage).setText(msg);

                // The dialog cannot be cancelled, so it closes only through its buttons. The
                // negative button finishes the activity; the positive one goes to
                // FeedbackSubmitListener with the chosen position.
                activity.dialog = new AlertDialog.Builder(activity)
                        .setCancelable(false)
                        .setView(buyLaterDialogBinding.getRoot())
                        .create();

                DialogDismissListener clickListener1 = new DialogDismissListener(activity);
                buyLaterDialogBinding.tvNegative.setOnClickListener(clickListener1);

                FeedbackSubmitListener clickListener = new FeedbackSubmitListener(activity,buyLaterDialogBinding,pos);
                buyLaterDialogBinding.tvPositive.setOnClickListener(clickListener);

                activity.dialog.setOnShowListener(new NoOpShowListener());
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // The window background is made transparent before show, so only the inflated
                    // layout draws a background.
                    try {activity.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));activity.dialog.show();} catch (Exception e){e.printStackTrace();}
                }
                break;
            case "I am not able to afford this":
                String query = "I am not able to afford this.";
                activity.submitProblem(query,true);
        }
    }
}
