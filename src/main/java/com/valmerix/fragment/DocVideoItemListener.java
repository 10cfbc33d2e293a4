package com.valmerix.fragment;

import com.valmerix.callback.ItemClickCallback2;

// Placeholder: no first-commit file holds this listener's body; it is the tap on a purchased course row, an ItemClickCallback2.
public interface DocVideoItemListener extends ItemClickCallback2 {
}
