package com.valmerix.activity;

/**
 * The Infinity plan's screen that SubscriptionInfinityCallback hands over once it is ready. No
 * first-commit file builds it or calls a member of it.
 */
public class SubscriptionInfinityScreen {
}
