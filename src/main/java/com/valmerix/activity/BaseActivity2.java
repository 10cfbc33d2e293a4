package com.valmerix.activity;

/**
 * Base of the older plans screen (SubscriptionPaymentActivity_Depricated): the app's common
 * activity behaviour from BaseActivity (language, touch handling).
 */
public class BaseActivity2 extends BaseActivity {
}
