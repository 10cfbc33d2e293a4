package com.valmerix.adapter;

/** Shows the feedback toast QuizPagerAdapter prepared last (a milestone or a wrong answer). */
public final class ShowToastTask implements Runnable {
    @Override
    public final void run() {
        if (QuizPagerAdapter.currentToast != null) {
            QuizPagerAdapter.currentToast.show();
        }
    }
}
