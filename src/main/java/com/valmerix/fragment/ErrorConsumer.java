/*
 * Logs the "Er_atmptTest" analytics event for each error it receives and does nothing else with
 * the throwable.
 */
package com.valmerix.fragment;

public final class ErrorConsumer implements io.reactivex.rxjava3.functions.Consumer<Throwable> {
    public final RecommendationsFragment fragment;

    @Override
    public final void accept(final Throwable t) throws Throwable {
        fragment.analytics.logEvent("Er_atmptTest", null);
    }

    public ErrorConsumer(final RecommendationsFragment fragment) {
        this.fragment = fragment;
    }
}
