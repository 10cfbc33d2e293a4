/*
 * Handles the response to the ApplyReferral request for the subscription payment screen, and
 * writes every result straight into fields and views of the SubscriptionPaymentActivity_Depricated
 * it holds. An error only stops and hides the loading animation. A success stores the referral
 * data and coupon code, then takes one of three branches. The gift branch shows a gift dialog. The
 * coupon-applied branch refreshes the plans, works out discount and payable values and shows a
 * confirmation dialog. The refused-code branch restores the earlier coupon state. An exception
 * from any branch becomes a generic error dialog, and a resultCode equal to "0000" then calls
 * broadcastContentPurchased unless the refused branch returned early.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valmerix.R;
import com.valmerix.datamodels.ViewMorePlansModel;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.CommonUtil;
import com.google.android.material.textview.MaterialTextView;

import java.util.List;
import java.util.Objects;

/**
 * Resolves the ApplyReferral call with ReferralData as its body type. The super call passes two
 * true flags, the request tag and the progress message to the base ResponseResolver, which decides
 * what they do.
 */
public final class ApplyReferralResolver extends ResponseResolver<com.valmerix.datamodels.ReferralData> {
    /**
     * The code sent for validation. It is written back to the activity on success and upper-cased
     * for the coupon name text.
     */
    public final String couponCode;
    /**
     * Compared with "0000" at the start and end of success. On the applied path it is also written
     * into payableAmount2, where it stays only when the server sends its own message.
     */
    public final String resultCode;
    /**
     * Every view change and state write in this resolver goes through this activity. The separate
     * context parameter is only handed to the base class.
     */
    public final SubscriptionPaymentActivity_Depricated paymentActivity;

    public ApplyReferralResolver(SubscriptionPaymentActivity_Depricated activity, Activity context, String progressMessage, String couponCode, String resultCode) {
        super(context, true, true, "ApplyReferral", progressMessage);
        this.paymentActivity = activity;
        this.couponCode = couponCode;
        this.resultCode = resultCode;
    }

    @Override
    public final void onError(APIError errorDetails) {
        errorDetails.getMessage();
        // Only the loading animation is reset. Coupon fields, plans and dialogs stay as they were,
        // so a failed request leaves the previous coupon state on screen.
        paymentActivity.binding.loadingAnimation.cancelAnimation();
        paymentActivity.binding.loadingAnimation.setVisibility(View.GONE);
    }

    @Override
    public void success(com.valmerix.datamodels.ReferralData s) {
        Log.e("applyReferral", "success: ,,,,,,,"+s.isCodeApplied()+"shc_"+s);
        // The referral data, the applied flag and the coupon code are stored before branching, so
        // they stay set even when the branches below fail.
        // A refused code puts the earlier code and flag back (the last branch below).
        String earlierCode = paymentActivity.couponCode;
        boolean earlierApplied = paymentActivity.isCouponApplied;
        paymentActivity.referralData = s;
        paymentActivity.isCouponApplied = true;
        ((ConstraintLayout) SubscriptionPaymentActivity_Depricated.getBinding(paymentActivity).cachedCouponLayout.couponBox).setVisibility(View.GONE);
        SubscriptionPaymentActivity_Depricated.setCouponCode(paymentActivity, couponCode);

        SubscriptionPaymentActivity_Depricated.getBinding(paymentActivity).loadingAnimation.cancelAnimation();
        SubscriptionPaymentActivity_Depricated.getBinding(paymentActivity).loadingAnimation.setVisibility(View.GONE);
        // couponEntered is raised only for a non-empty code. The confirmation dialog's dismiss
        // listener sets it back to false.
        if (!TextUtils.isEmpty(couponCode)) {
            paymentActivity.couponEntered = true;
        }

        Log.d("SubscriptionPaymentActivity_Depricated", "success: -----" + s.isGiftSubCodeApplied() +"referralData.isCodeApplied()"+s.isCodeApplied());
        // Both branches only log. The effect of "0000" happens after the try block at the end of
        // this method.
        if(resultCode.equals("0000")){
            Log.d("SubscriptionPaymentActivity_Depricated", "success: ......0000");
        }
        else{
            Log.d("SubscriptionPaymentActivity_Depricated", "success: .....0000Else");


        }
        try {
            // The gift check comes first, so a response flagged both as a gift code and as an
            // applied code only shows the gift dialog and skips the plan and price updates.
            if (s.isGiftSubCodeApplied()) {
                Log.d("SubscriptionPaymentActivity_Depricated", "success: ...isGiftSubCodeApplied..");
                paymentActivity.hideLoader();
                View view = LayoutInflater.from(paymentActivity).inflate(R.layout.layout_gift_coupon_success, null);
                MaterialTextView message = view.findViewById(R.id.message);
                // The message is the code_applied string, a space, and then the gift code from the
                // response.
                message.setText(String.format(paymentActivity.getString(R.string.code_applied) + " %s", s.getGiftCode()));
                TextView btnPositive = view.findViewById(R.id.btnPositive);

                AlertDialog.Builder builder = new AlertDialog.Builder(paymentActivity);
                // The dialog cannot be cancelled, so only btnPositive, wired below, closes it.
                builder.setCancelable(false);
                builder.setView(view);
                paymentActivity.dialog = builder.create();

                // Failures while showing the gift dialog are ignored
                try {
                    // Showing a dialog on a finishing or destroyed activity can throw, so it is
                    // shown only while the activity is alive. Otherwise the dialog is created but
                    // never shown.
                    if (!paymentActivity.isFinishing() && !paymentActivity.isDestroyed()) {
                        if (SubscriptionPaymentActivity_Depricated.getCouponDialog(paymentActivity).getWindow() != null) {
                            ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
                            // A transparent background inset by 20 pixels on each side lets the
                            // inflated layout draw its own shape with a margin around it.
                            InsetDrawable inset = new InsetDrawable(back, 20);
                            SubscriptionPaymentActivity_Depricated.getCouponDialog(paymentActivity).getWindow().setBackgroundDrawable(inset);
                        }
                        SubscriptionPaymentActivity_Depricated.getCouponDialog(paymentActivity).show();
                        paymentActivity.eventLogger.logEvent("Sub_offer_applied_popup_view");
                        paymentActivity.firebaseAnalytics.logEvent("Sub_offer_applied_popup_view", null);
                        // The close listener is attached only when the dialog was actually shown.
                        btnPositive.setOnClickListener(v -> SubscriptionPaymentActivity_Depricated.getCouponDialog(paymentActivity).dismiss());
                    }
                } catch (Exception ignored) {
                }

            } else if (s.isCodeApplied()) {
                Log.d("SubscriptionPaymentActivity_Depricated", "success: .....isCodeApplied");

                // The plan list is replaced only when the response has at least one plan. If
                // getPlans is null, the loops below throw and the outer catch shows the error
                // dialog.
                if (s.getPlans() != null && !s.getPlans().isEmpty()) {
                    paymentActivity.plans = s.getPlans();
                    SubscriptionPaymentActivity_Depricated.getBinding(paymentActivity).plansLayout.plansContainer.setVisibility(View.VISIBLE);
                    // With more than three plans, only the first three are listed and the
                    // view-more button appears. For example, five plans call setupPlanList(3,
                    // plans). Three or fewer are all listed.
                    if (s.getPlans().size() > 3) {
                        SubscriptionPaymentActivity_Depricated.getBinding(paymentActivity).plansLayout.viewMorePlansButton.setVisibility(View.VISIBLE);
                        List<ViewMorePlansModel.PlanItem> plans = s.getPlans();
                        paymentActivity.setupPlanList(3, plans);

                    } else {
                        List<ViewMorePlansModel.PlanItem> plans = s.getPlans();
                        // paymentActivity.plans was just set to s.getPlans(), so this size equals
                        // that of the list passed.
                        paymentActivity.setupPlanList(paymentActivity.plans.size(), plans);

                        SubscriptionPaymentActivity_Depricated.getBinding(paymentActivity).plansLayout.viewMorePlansButton.setVisibility(View.GONE);
                    }
                }

                SubscriptionPaymentActivity_Depricated.setCouponCode(paymentActivity, couponCode);
                paymentActivity.refreshPriceUi();
                // This default is overwritten in every pricing branch below except the
                // server-message branch.
                paymentActivity.payableAmount2 = resultCode;
                View couponCodeView = View.inflate(paymentActivity, R.layout.dialog_coupon_applied, null);
                SubscriptionPaymentActivity_Depricated.getCouponDiscount(paymentActivity);
                TextView tvCouponName = couponCodeView.findViewById(R.id.tvCouponName);
                TextView tvCouponDiscount = couponCodeView.findViewById(R.id.tvCouponDiscount);
                TextView tvMessage = couponCodeView.findViewById(R.id.tvMessage);
                TextView tvSavings = couponCodeView.findViewById(R.id.tvSavings);
                TextView tvThanks = couponCodeView.findViewById(R.id.tvThanks);
                // Stays 0 when no plan matches in either loop below.
                double currDiscount = 0;

                // After the replacement above, paymentActivity.plans is the new list. The planId
                // looked up is therefore that of the new plan at selectedPlanIndex, and the first
                // response plan with that id gets marked selected.
                if (paymentActivity.selectedPlanIndex != -1) {
                    for (int i = 0; i < s.getPlans().size(); i++) {
                        if (s.getPlans().get(i).getPlanId() == paymentActivity.plans.get(paymentActivity.selectedPlanIndex).getPlanId()) {
                            currDiscount = s.getPlans().get(i).getDiscount();
                            s.getPlans().get(i).setSelected(true);
                            paymentActivity.appliedPlanPosition = i;
                            break;
                        }
                    }
                } else {
                    // With no plan chosen yet, the first preselected plan supplies the discount.
                    // selectedPlanIndex is then taken from getDefaultPlanIndex. If no plan is
                    // preselected, the index stays -1, the get(-1) calls below throw, and the
                    // outer catch shows the error dialog.
                    for (int i = 0; i < s.getPlans().size(); i++) {
                        if (s.getPlans().get(i).isPreselected()) {
                            currDiscount = s.getPlans().get(i).getDiscount();
                            s.getPlans().get(i).setSelected(true);
                            paymentActivity.appliedPlanPosition = i;
                            paymentActivity.selectedPlanIndex = SubscriptionPaymentActivity_Depricated.getDefaultPlanIndex(paymentActivity);
                            break;
                        }
                    }
                }
                // The cast truncates, so a discount of 49.9 is stored as 49. The value is
                // recomputed from the coupon discount after the pricing branches.
                paymentActivity.discountValue = (int) currDiscount;
                String amount = "";
                // A server message wins over both computed texts. The name, discount and savings
                // views are hidden, and the message is shown through tvMessage further down.
                if (!TextUtils.isEmpty(s.getMessage())) {
                    tvSavings.setVisibility(View.GONE);
                    tvCouponName.setVisibility(View.GONE);
                    tvCouponDiscount.setVisibility(View.GONE);
                    amount = s.getMessage();
                } else if (currDiscount <= 5 || s.getPlans().get(paymentActivity.selectedPlanIndex).getDiscountedPrice().equals(s.getPlans().get(paymentActivity.selectedPlanIndex).getMinimumPrice())) {
                    tvSavings.setVisibility(View.GONE);
                    tvCouponName.setText(R.string.multiple_offers_applied);
                    tvCouponDiscount.setVisibility(View.GONE);
                    amount = "We have auto detected best offers and clubbed them together to give you the maximum discount possible. You have now reached the minimum price possible.";
                    // The remaining price is clamped at zero. For example, price "99" minus a
                    // discount of 120 gives -21, which becomes 0.
                    double pos = Double.parseDouble(s.getPlans().get(paymentActivity.selectedPlanIndex).getPrice()) - currDiscount;
                    if (pos < 0) pos = 0;
                    // When some price remains, payableAmount2 takes additionalDiscount. When the
                    // discount covers the whole price, payableAmount2 takes the formatted discount
                    // instead.
                    if (pos != 0) {
                        SubscriptionPaymentActivity_Depricated.getCouponDiscount(paymentActivity);
                        double v = Double.parseDouble(s.getPlans().get(paymentActivity.selectedPlanIndex).getPrice());
                        paymentActivity.payableAmount2 = paymentActivity.additionalDiscount;
                        paymentActivity.couponDiscountValue = SubscriptionPaymentActivity_Depricated.getCouponDiscount(paymentActivity);
                        paymentActivity.payableAmountText = SubscriptionPaymentActivity_Depricated.getPayableAmount(paymentActivity);

                    } else {
                        paymentActivity.payableAmount2 = SubscriptionPaymentActivity_Depricated.getPriceFormat(paymentActivity).format(currDiscount);
                        paymentActivity.couponDiscountValue = SubscriptionPaymentActivity_Depricated.getCouponDiscount(paymentActivity);
                        paymentActivity.payableAmountText = SubscriptionPaymentActivity_Depricated.getPayableAmount(paymentActivity);

                    }
                    // The displayed price is redrawn from animatedValue and is not recomputed from
                    // pos.
                    paymentActivity.displayPrice(paymentActivity.animatedValue);
                } else {
                    // Builds the coupon name from the code_ string, the upper-cased code and the
                    // applied string.
                    tvCouponName.setText(String.format(paymentActivity.getString(R.string.code_) + "%s " + paymentActivity.getString(R.string.applied), couponCode.toUpperCase()));
                    double pos = Double.parseDouble(s.getPlans().get(paymentActivity.selectedPlanIndex).getPrice()) - currDiscount;
                    if (pos < 0) pos = 0;
                    // pos is 0 when the discount covers the whole plan price.
                    if (pos == 0) {
                        paymentActivity.payableAmount2 = SubscriptionPaymentActivity_Depricated.getPriceFormat(paymentActivity).format(currDiscount);
                        // With no additional discount, or one of "0", the coupon discount is just
                        // the formatted currDiscount. Otherwise it is the coupon discount plus
                        // additionalDiscount. For example, "10" and "5" give "15.0", since
                        // String.valueOf prints the double with its decimal. Unparsable text
                        // leaves savings at 0.
                        if (TextUtils.isEmpty(paymentActivity.additionalDiscount) || paymentActivity.additionalDiscount.equalsIgnoreCase("0")) {

                            paymentActivity.couponDiscountValue = SubscriptionPaymentActivity_Depricated.getPriceFormat(paymentActivity).format(currDiscount);
                            paymentActivity.payableAmountText = SubscriptionPaymentActivity_Depricated.getPayableAmount(paymentActivity);

                        } else {
                            double savings = 0;
                            try {
                                savings = Double.valueOf(SubscriptionPaymentActivity_Depricated.getCouponDiscount(paymentActivity)) + Double.valueOf(paymentActivity.additionalDiscount);
                            } catch (NumberFormatException ignored) {

                            }
                            paymentActivity.couponDiscountValue = String.valueOf(savings);
                            paymentActivity.payableAmountText = SubscriptionPaymentActivity_Depricated.getPayableAmount(paymentActivity);
                        }
                        tvCouponDiscount.setText(paymentActivity.currencySymbol + SubscriptionPaymentActivity_Depricated.getPriceFormat(paymentActivity).format(currDiscount));

                    } else {
                        // Some price remains here. payableAmount2 becomes the price minus
                        // additionalDiscount: for example, 499 minus "100" gives 399. A null
                        // additionalDiscount throws a NullPointerException that the inner catch
                        // does not handle, so the outer catch takes over.
                        double price = Double.parseDouble(s.getPlans().get(paymentActivity.selectedPlanIndex).getPrice());
                        double savings = 0;

                        try {
                            savings = price - Double.valueOf(paymentActivity.additionalDiscount);
                        } catch (NumberFormatException ignored) {

                        }
                        paymentActivity.payableAmount2 = SubscriptionPaymentActivity_Depricated.getPriceFormat(paymentActivity).format(savings);
                        SubscriptionPaymentActivity_Depricated.getCouponDiscount(paymentActivity);
                        // The payable text here is the full plan price, and the savings line shows
                        // pos, the price minus the coupon discount.
                        paymentActivity.payableAmountText = SubscriptionPaymentActivity_Depricated.getPriceFormat(paymentActivity).format(price);

                        tvCouponDiscount.setText(CommonUtil.Companion.formatCurrency(paymentActivity.currencySymbol + SubscriptionPaymentActivity_Depricated.getPriceFormat(paymentActivity).format(currDiscount)));
                        tvSavings.setText(
                                String.format(paymentActivity.getString(R.string.total_savings) + " %s%s "+paymentActivity.getString(R.string.money),
                                        paymentActivity.currencySymbol,
                                        SubscriptionPaymentActivity_Depricated.getPriceFormat(paymentActivity).format(pos)));
                    }
                }

                // A fallback price text built from the selected plan's amount. The catch below and
                // the dismiss listener both use it when a price update fails.
                final String priceText = paymentActivity.currencySymbol + s.getPlans().get(paymentActivity.selectedPlanIndex).getAmount();
                try {
                    // The discount is re-read as an integer from the coupon discount, or from the
                    // payable amount when that is empty. Decimal text such as "15.0" makes
                    // parseInt throw, and the catch then shows the fallback price text.
                    if (!TextUtils.isEmpty(SubscriptionPaymentActivity_Depricated.getCouponDiscount(paymentActivity))) {
                        paymentActivity.discountValue = Integer.parseInt(SubscriptionPaymentActivity_Depricated.getCouponDiscount(paymentActivity));

                    } else if (!TextUtils.isEmpty(SubscriptionPaymentActivity_Depricated.getPayableAmount(paymentActivity))) {
                        paymentActivity.discountValue = Integer.parseInt(SubscriptionPaymentActivity_Depricated.getPayableAmount(paymentActivity));
                    }

                    // With no animated value yet, the plan amount plus the discount is displayed:
                    // for example, 399 plus 100 shows 499. A zero amount shows the fallback text
                    // instead.
                    if (paymentActivity.animatedValue == 0) {
                        int packagePurchased = s.getPlans().get(paymentActivity.selectedPlanIndex).getAmount();
                        if (packagePurchased == 0) {
                            SubscriptionPaymentActivity_Depricated.getBinding(paymentActivity).priceText.setText(CommonUtil.Companion.formatCurrency(priceText));
                        } else {
                            paymentActivity.finalAmount = packagePurchased + paymentActivity.discountValue;
                            paymentActivity.displayPrice(paymentActivity.finalAmount);
                        }
                    } else {
                        // Repeats the discount lookup above. finalAmount is then the truncated
                        // animatedValue plus the discount, and it is stored without being
                        // displayed here.
                        if (!TextUtils.isEmpty(SubscriptionPaymentActivity_Depricated.getCouponDiscount(paymentActivity))) {
                            paymentActivity.discountValue = Integer.parseInt(SubscriptionPaymentActivity_Depricated.getCouponDiscount(paymentActivity));

                        } else if (!TextUtils.isEmpty(SubscriptionPaymentActivity_Depricated.getPayableAmount(paymentActivity))) {
                            paymentActivity.discountValue = Integer.parseInt(SubscriptionPaymentActivity_Depricated.getPayableAmount(paymentActivity));
                        }

                        paymentActivity.finalAmount = (int) paymentActivity.animatedValue + paymentActivity.discountValue;
                    }
                } catch (Exception e) {
                    Objects.toString(e.getCause());
                    e.getLocalizedMessage();
                    e.printStackTrace();
                    SubscriptionPaymentActivity_Depricated.getBinding(paymentActivity).priceText.setText(CommonUtil.Companion.formatCurrency(priceText));

                }
                // The apply-coupon entry is swapped for the applied-coupon info and the due text
                // of the selected plan.
                SubscriptionPaymentActivity_Depricated.getBinding(paymentActivity).tvPayNowText.setText(s.getPlans().get(paymentActivity.selectedPlanIndex).getDueText());
                SubscriptionPaymentActivity_Depricated.getBinding(paymentActivity).applyCouponLayout.setVisibility(View.GONE);
                SubscriptionPaymentActivity_Depricated.getBinding(paymentActivity).couponInfoLayout.setVisibility(View.VISIBLE);
                String pricetoDisplay = SubscriptionPaymentActivity_Depricated.getBinding(paymentActivity).priceText.getText().toString();
                String pricetoDue = SubscriptionPaymentActivity_Depricated.getBinding(paymentActivity).tvPayNowText.getText().toString();

                // After five seconds this dismisses whatever paymentActivity.dialog holds at that
                // moment and clears the field. That is normally the confirmation dialog created
                // below.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (paymentActivity.dialog != null && paymentActivity.dialog.isShowing()) {
                            paymentActivity.dialog.dismiss();
                            paymentActivity.dialog = null;

                        }
                    }
                }, 5000);   //5 seconds
                // tvThanks closes the dialog, which also fires the dismiss listener set further
                // down.
                tvThanks.setOnClickListener(v -> {
                    if (paymentActivity.dialog != null) {
                        paymentActivity.dialog.dismiss();
                    }
                });

                // amount holds the server message or the multiple-offers text. It is empty on the
                // single-coupon path, which hides tvMessage.
                if (!TextUtils.isEmpty(amount)) {
                    tvMessage.setVisibility(View.VISIBLE);
                    tvMessage.setText(CommonUtil.Companion.formatText(amount));
                } else {
                    tvMessage.setVisibility(View.GONE);

                }
                // Any dialog still showing, such as the gift dialog, is dismissed before the
                // confirmation dialog replaces it in the field.
                if(SubscriptionPaymentActivity_Depricated.getCouponDialog(paymentActivity) != null) {
                    if (SubscriptionPaymentActivity_Depricated.getCouponDialog(paymentActivity) != null && SubscriptionPaymentActivity_Depricated.getCouponDialog(paymentActivity).isShowing()) {
                        SubscriptionPaymentActivity_Depricated.getCouponDialog(paymentActivity).dismiss();
                        paymentActivity.dialog = null;
                    }

                }
                AlertDialog.Builder builder = new AlertDialog.Builder(paymentActivity);
                // Unlike the gift dialog, this one can be cancelled by the user, and cancelling it
                // still runs the dismiss listener.
                builder.setCancelable(true);

                builder.setView(couponCodeView);
                paymentActivity.dialog = builder.create();
                try {
                    if (!paymentActivity.isFinishing() && !paymentActivity.isDestroyed()) {
                        paymentActivity.firebaseAnalytics.logEvent("Sub_offer_applied_conf_popup_view", null);
                        paymentActivity.eventLogger.logEvent("Sub_offer_applied_conf_popup_view");
                        SubscriptionPaymentActivity_Depricated.getCouponDialog(paymentActivity).show();
                        // The dismiss listener refreshes the price UI once the dialog closes, and
                        // falls back to the plan amount text if the refresh throws.
                        SubscriptionPaymentActivity_Depricated.getCouponDialog(paymentActivity).setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                try {
                                    paymentActivity.refreshPriceUi();


                                } catch (Exception e) {
                                    paymentActivity.binding.priceText.setText(CommonUtil.Companion.formatCurrency(priceText));

                                }
                                paymentActivity.couponEntered = false;
                            }
                        });
                        // The transparent inset background is applied after show, and only while
                        // the activity is alive.
                        if (SubscriptionPaymentActivity_Depricated.getCouponDialog(paymentActivity).getWindow() != null) {
                            ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
                            InsetDrawable inset = new InsetDrawable(back, 20);
                            SubscriptionPaymentActivity_Depricated.getCouponDialog(paymentActivity).getWindow().setBackgroundDrawable(inset);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else {

                Log.d("SubscriptionPaymentActivity_Depricated", "success: .......else ---code_ref");
                // The refused code and applied flag are rolled back, but referralData still holds
                // this response.
                paymentActivity.isCouponApplied = earlierApplied;
                SubscriptionPaymentActivity_Depricated.setCouponCode(paymentActivity, earlierCode);
                paymentActivity.hideLoader();
                // When the refused code matches the stored valid_coupon_code, ignoring case, the
                // key is removed and the method returns with no toast and no failure event. That
                // return also skips the "0000" broadcast at the end.
                String validCouponCode = paymentActivity.preferences.getString("valid_coupon_code", "");
                if (validCouponCode != null && validCouponCode.equalsIgnoreCase(couponCode)) {
                    paymentActivity.preferences.edit().remove("valid_coupon_code").apply();
                    return;
                }

                paymentActivity.firebaseAnalytics.logEvent("Sub_offer_applied_popup_failure", null);

                // An empty code is refused silently. Only a non-empty one shows the invalid-coupon
                // toast.
                if (!TextUtils.isEmpty(couponCode)) {
                    Toast.makeText(paymentActivity, R.string.invalid_coupon, Toast.LENGTH_SHORT).show();
                }

            }
        } catch (Exception e) {
            e.getMessage();

            // Any exception from the branches above, including a bad plan index, lands here. A
            // generic error dialog is stored in the activity and shown only while the activity is
            // alive.
            AlertDialog.Builder dialog = new AlertDialog.Builder(paymentActivity);
            dialog.setTitle(R.string.error);
            dialog.setMessage(R.string.something_went_wrong);
            dialog.setPositiveButton(R.string.okay, (d, which) -> d.dismiss());
            paymentActivity.dialog = dialog.create();
            try {
                if (!paymentActivity.isFinishing() && !paymentActivity.isDestroyed()) {
                    SubscriptionPaymentActivity_Depricated.getCouponDialog(paymentActivity).show();
                }
            } catch (Exception er) {

                er.printStackTrace();
            }
        }

        // Runs after every branch and after the error dialog. Only the early return in the refused
        // branch skips it.
        if(resultCode.equals("0000")){
            paymentActivity.broadcastContentPurchased();
        }

    }



}
