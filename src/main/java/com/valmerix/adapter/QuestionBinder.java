package com.valmerix.adapter;

/** The last single-answer page QuizPagerAdapter built: its adapter and position. */
public final class QuestionBinder {
    public final QuizPagerAdapter adapter;
    public final int position;

    public QuestionBinder(QuizPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
