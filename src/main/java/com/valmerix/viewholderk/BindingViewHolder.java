/*
 * Holds a ContactUs view binding as a RecyclerView row, so an adapter reaches the row's views
 * through binding.
 */
package com.valmerix.viewholderk;

import android.widget.RelativeLayout;

import androidx.lifecycle.LifecycleObserver;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.databinding.ContactUsBinding;

public final class BindingViewHolder extends RecyclerView.ViewHolder implements LifecycleObserver {
    public final ContactUsBinding binding;

    public BindingViewHolder(ContactUsBinding customViewBinding) {
        // The binding's root must be a RelativeLayout, or this cast throws ClassCastException.
        super((RelativeLayout) customViewBinding.root);
        this.binding = customViewBinding;
    }
}
