package com.payu.india.PostParams;

import com.payu.india.Model.MerchantWebService;
import com.payu.paymentparamhelper.PostData;

/**
 * Stand-in for PayU's post-string builder of a web-service call (PayU's SDK is not served here):
 * the form string of the call, or code 1 when a field is missing.
 */
public class MerchantWebServicePostParams {
    private final MerchantWebService service;

    public MerchantWebServicePostParams(MerchantWebService service) {
        this.service = service;
    }

    public PostData getMerchantWebServicePostParams() {
        if (service.getKey() == null || service.getCommand() == null || service.getHash() == null) {
            return new PostData(1, "Mandatory param is missing");
        }
        return new PostData(0, "key=" + service.getKey() + "&command=" + service.getCommand()
                + "&var1=" + (service.getVar1() == null ? "" : service.getVar1()) + "&hash=" + service.getHash());
    }
}
