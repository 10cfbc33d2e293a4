/*
 * Displays a list of radio-button options in a RecyclerView, one row per RadioOption. The options
 * and listener fields are public and there is no constructor, so the caller sets them before the
 * adapter is attached. Each bind sets the option text and makes the button focusable. The row's
 * root layout, not the radio button, gets a CourseOptionClickListener carrying this adapter and
 * the holder.
 */
package com.valmerix.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.valmerix.Course.CourseOptionClickListener;
import com.valmerix.R;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.databinding.ItemViewRadioNewBinding;
import com.valmerix.datamodels.RadioOption;

import java.util.ArrayList;

public final class RadioOptionAdapter extends RecyclerView.Adapter {

    public ArrayList<RadioOption> options;
    public ItemClickCallback listener;

    public static final class RadioOptionViewHolder extends RecyclerView.ViewHolder {

        /**
         * Assigned right after construction in onCreateViewHolder, never through the constructor,
         * so it is null until then.
         */
        public ItemViewRadioNewBinding binding;

        public RadioOptionViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public final int getItemCount() {
        // options must be set before the RecyclerView asks for the size.
        return options.size();
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ArrayList<RadioOption> arrayList = this.options;
        // A null or empty options list leaves the row unbound.
        if (arrayList == null || arrayList.size() == 0) {
            return;
        }
        final RadioOption option = arrayList.get(i);
        RadioOptionViewHolder radioOptionViewHolder = (RadioOptionViewHolder) viewHolder;
        ((RadioButton) radioOptionViewHolder.binding.rbOption).setText(option.getText());
        ((RadioButton) radioOptionViewHolder.binding.rbOption).setFocusableInTouchMode(true);
        ((RadioButton) radioOptionViewHolder.binding.rbOption).setFocusable(true);
        ((RelativeLayout) radioOptionViewHolder.binding.rootLayout).setOnClickListener(new CourseOptionClickListener(5, this, radioOptionViewHolder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        View itemView = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_view_radio_new, recyclerView, false);
        RelativeLayout relativeLayout = (RelativeLayout) itemView;
        // Only rbOption is checked before binding. If it is absent, the exception names its
        // resource.
        int viewId = R.id.rbOption;
        RadioButton radioButton = (RadioButton) ViewBindings.findChildViewById(itemView, viewId);
        if (radioButton != null) {
            ItemViewRadioNewBinding binding = ItemViewRadioNewBinding.bind(relativeLayout);
            RadioOptionViewHolder radioOptionViewHolder = new RadioOptionViewHolder(relativeLayout);
            radioOptionViewHolder.binding = binding;
            return radioOptionViewHolder;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(viewId)));
    }
}
