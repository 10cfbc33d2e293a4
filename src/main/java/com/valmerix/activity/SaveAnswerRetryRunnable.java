/*
 * Retry step posted by SaveAnswerResolver. It bumps the shared retry counter before resending the
 * same answer, so the next error sees the new count.
 */
package com.valmerix.activity;

public final class SaveAnswerRetryRunnable implements Runnable {
    public final SaveAnswerResolver parent;

    public SaveAnswerRetryRunnable(SaveAnswerResolver parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.activity.saveRetryCount++;
        this.parent.activity.saveAnswer(this.parent.question, this.parent.answer);
    }
}
