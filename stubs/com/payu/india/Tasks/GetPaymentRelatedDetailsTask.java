package com.payu.india.Tasks;

import com.payu.india.Interfaces.PaymentRelatedDetailsListener;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuResponse;

/**
 * Stand-in for PayU's task that fetches the payment options of a merchant (PayU's SDK and server
 * are not served here): it answers at once with no options, as a failed fetch would.
 */
public class GetPaymentRelatedDetailsTask {
    private final PaymentRelatedDetailsListener listener;

    public GetPaymentRelatedDetailsTask(PaymentRelatedDetailsListener listener) {
        this.listener = listener;
    }

    public void execute(PayuConfig... configs) {
        listener.onPaymentRelatedDetailsResponse(new PayuResponse());
    }
}
