/*
 * Click handler for the second answer option: it unchecks options 1, 3 and 4 so that only one
 * choice stays picked, and hides the details title and input.
 */
package com.valmerix.activity;

import android.view.View;

import com.valmerix.databinding.OptionsBinding;

public final class ClearOption2Listener implements View.OnClickListener {
    public final OptionsBinding binding;

    public ClearOption2Listener(OptionsBinding binding) {
        this.binding = binding;
    }

    @Override
    public final void onClick(View view) {
        this.binding.option3.setChecked(false);
        this.binding.option1.setChecked(false);
        this.binding.option4.setChecked(false);
        // 8 is View.GONE, so a details panel opened by option 3 or 4 collapses fully.
        this.binding.detailsTitle.setVisibility(8);
        this.binding.detailsInput.setVisibility(8);
    }
}
