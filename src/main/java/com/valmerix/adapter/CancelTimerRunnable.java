/*
 * Cancels the toast held in QuizPagerAdapter.currentToast when run.
 */
package com.valmerix.adapter;

public final class CancelTimerRunnable implements Runnable {
    @Override
    public final void run() {
        QuizPagerAdapter.currentToast.cancel();
    }
}
