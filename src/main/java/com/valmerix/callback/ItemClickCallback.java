package com.valmerix.callback;

import android.view.View;

/** Reports a tap on a list row: its adapter position and the tapped view. */
public interface ItemClickCallback {
    void onItemClicked(int position, View view);
}
