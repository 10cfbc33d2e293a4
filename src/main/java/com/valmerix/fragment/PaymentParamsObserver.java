/*
 * Turns each PaymentInfo from an RxJava source into PayU payment parameters for the LearnFragment.
 * It copies the fields, derives hashes using the salt and asks GPay whether that payment option is
 * available. It then builds a "payment_related_details_for_mobile_sdk" merchant request and runs a
 * PayU task for it, with the fragment passed to the task. Any exception in onNext is reported to
 * analytics instead of reaching the stream, and stream errors and completion have no effect.
 */
package com.valmerix.fragment;

import android.os.Bundle;

import com.valmerix.datamodels.payment.PaymentInfo;
import com.valmerix.util.CommonUtil;
import com.payu.gpay.GPay;
import com.payu.india.Model.MerchantWebService;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuHashes;
import com.payu.paymentparamhelper.PaymentParams;
import com.payu.paymentparamhelper.PostData;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class PaymentParamsObserver
  implements Observer
{
  public final LearnFragment fragment;

  public PaymentParamsObserver(LearnFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override // io.reactivex.rxjava3.core.Observer
  public final void onComplete() {}

  @Override // io.reactivex.rxjava3.core.Observer
  public final void onError(Throwable th)
  {
    th.getLocalizedMessage();
  }

  @Override // io.reactivex.rxjava3.core.Observer
  public final void onNext(Object obj)
  {
    PaymentInfo paymentInfo = (PaymentInfo) obj;
    LearnFragment fragment = this.fragment;
    try
    {
      final PaymentParams paymentParams = new PaymentParams();
      paymentParams.setKey(paymentInfo.getKey());
      paymentParams.setAmount(paymentInfo.getAmount());
      paymentParams.setProductInfo(paymentInfo.getProductInfo());
      if (paymentInfo.getName() != null) {
        // Only the first space-separated word is used, so "first last" gives "first"; a null name
        // leaves the first name unset.
        paymentParams.setFirstName(paymentInfo.getName().split(" ")[0]);
      }
      // Every '+' is removed from the email; a null email throws and ends in the catch block
      // below.
      paymentParams.setEmail(paymentInfo.getEmail().replaceAll("[+]+", ""));
      paymentParams.setTxnId(paymentInfo.getTxnId());
      paymentParams.setPhone(paymentInfo.getPhone());
      paymentParams.setSurl(paymentInfo.getSurl());
      paymentParams.setFurl(paymentInfo.getFurl());
      paymentParams.setUdf1(paymentInfo.getUdf1());
      paymentParams.setUdf2(paymentInfo.getUdf2());
      paymentParams.setUdf3(paymentInfo.getUdf3());
      paymentParams.setUdf4(paymentInfo.getUdf4());
      paymentParams.setUdf5(paymentInfo.getUdf5());
      final String key = paymentParams.getKey();
      String str2 = CommonUtil.AD_TEXT_KEY;
      // The hashes are computed from paymentParams, so every field has to be set before this call.
      PayuHashes myHashes = CommonUtil.Companion.generatePayuHashes(paymentParams, paymentInfo.getSalt());
      paymentParams.setHash(myHashes.getPaymentHash());
      PayuConfig payuConfig = new PayuConfig();
      payuConfig.setEnvironment(0);
      com.payu.india.Payu.setInstance(fragment.getActivity());
      // The answer is not used yet: the Learn tab offers the plans screen either way.
      GPay.AvailabilityCallback availabilityCallback = available -> { };

      GPay.getInstance().checkForPaymentAvailability(fragment.getActivity(), availabilityCallback, myHashes.getPaymentRelatedDetailsForMobileSdkHash(), key, "default");
      MerchantWebService merchantWebService = new MerchantWebService();
      merchantWebService.setKey(paymentParams.getKey());
      merchantWebService.setCommand("payment_related_details_for_mobile_sdk");
      // When no user credentials are set, "default" is sent as var1.
      merchantWebService.setVar1(paymentParams.getUserCredentials() == null ? "default" : paymentParams.getUserCredentials());
      merchantWebService.setHash(myHashes.getPaymentRelatedDetailsForMobileSdkHash());

      PostData postData = new com.payu.india.PostParams.MerchantWebServicePostParams(merchantWebService).getMerchantWebServicePostParams();
      // The task runs only when building the post data returns code 0; any other code ends here
      // without logging.
      if (postData.getCode() == 0) {
        payuConfig.setData(postData.getResult());
        new com.payu.india.Tasks.GetPaymentRelatedDetailsTask(fragment).execute(payuConfig);
      }
      return;
    } catch (Exception e) {
      e.printStackTrace();
      Bundle bundle = new Bundle();
      bundle.putString("exc", e.getMessage());
      // The exception message is sent as "exc" with a "crash_cause" event.
      fragment.analytics.logEvent("crash_cause", bundle);
      return;
    }
  }

  @Override // io.reactivex.rxjava3.core.Observer
  public final void onSubscribe(Disposable p0)
  {
  }
}
