package com.valmerix.activity;

/**
 * Retries the signup request after a failure.
 */
public final class RetryRunnable implements Runnable {
    public final SignupResolver resolver;

    public RetryRunnable(SignupResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public final void run() {
        // Reruns the whole signup request; SignupResolver.onError posts this with a delay.
        resolver.activity.signUp();
    }
}
