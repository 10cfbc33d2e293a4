package com.valmerix.callback;

/** Reports a tap on a flash card. */
public interface FlashCardClickListener {
    void onCardClicked(int cardNumber);
}
