/*
 * Click listener for one ContentAdapter3 row: each click forwards the position captured at
 * construction, together with the clicked view, to the adapter's getListener().onItemClick.
 */
package com.valmerix.adapter;

import android.view.View;

public final class ItemClickListener2 implements View.OnClickListener {
    public final ContentAdapter3 adapter;
    public final int position;

    public ItemClickListener2(ContentAdapter3 contentAdapter3, int position) {
        this.adapter = contentAdapter3;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.adapter.getListener().onItemClick(this.position, v);
    }
}
