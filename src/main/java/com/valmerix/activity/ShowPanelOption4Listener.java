/*
 * Click handler for the fourth answer option: it unchecks options 1, 2 and 3 and shows the details
 * title and input, which options 1 and 2 hide again.
 */
package com.valmerix.activity;

import android.view.View;

import com.valmerix.databinding.OptionsBinding;

public final class ShowPanelOption4Listener implements View.OnClickListener {
    public final OptionsBinding binding;

    public ShowPanelOption4Listener(OptionsBinding binding) {
        this.binding = binding;
    }

    @Override
    public final void onClick(View view) {
        this.binding.option3.setChecked(false);
        this.binding.option2.setChecked(false);
        this.binding.option1.setChecked(false);
        // 0 is View.VISIBLE.
        this.binding.detailsTitle.setVisibility(0);
        this.binding.detailsInput.setVisibility(0);
    }
}
