/*
 * Shows educator cards with a name, experience and a rounded photo in a RecyclerView.
 * onCreateViewHolder inflates item_view_top_educator, collects its child views into an
 * EducatorItemBinding and attaches one click listener to each row's root. onBindViewHolder fills
 * the texts for the item at that position and loads the photo. The row count is taken once from
 * the list in the constructor.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.valmerix.R;
import com.valmerix.databinding.EducatorItemBinding;
import com.valmerix.datamodels.EducatorItem;
import com.valmerix.util.CommonUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public final class TopEducatorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final ArrayList<EducatorItem> items;
    /**
     * Fixed at construction: a null list gives 0 and a list of 5 gives 5; later changes to items
     * are not counted.
     */
    public int itemCount;

    public TopEducatorAdapter(FragmentActivity context, ArrayList<EducatorItem> items) {
        this.context = context;
        this.items = items;
        itemCount = items == null ? 0 : items.size();
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        EducatorViewHolder holder = (EducatorViewHolder) holder1;
        final EducatorItem item = items.get(position);
        EducatorItemBinding binding = holder.binding;
        ((TextView) binding.tvName).setText(item.getName());
        ((TextView) binding.tvExp).setText(item.getExperience());
        // The photo is loaded only while the activity behind context is neither finishing nor
        // destroyed; the texts are set either way.
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                CommonUtil.Companion companion = CommonUtil.Companion;
                Context context = this.context;
                // The image path is passed as both the URL and the name argument, with type code
                // c.
                companion.loadImage(context, (RoundedImageView) holder.binding.ivUserImage, item.getImagePath(), item.getImagePath(), "c", true);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent without attaching it; the RecyclerView adds the row.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_view_top_educator, viewGroup, false);
        // Look up every child view; the first missing one is reported by its id
        int id = R.id.ivUserImage;
        RoundedImageView ivUserImage = (RoundedImageView) ViewBindings.findChildViewById(inflate, id);
        if (ivUserImage != null) {
            id = R.id.tvExp;
            TextView tvExp = (TextView) ViewBindings.findChildViewById(inflate, id);
            if (tvExp != null) {
                id = R.id.tvName;
                TextView tvName = (TextView) ViewBindings.findChildViewById(inflate, id);
                if (tvName != null) {
                    id = R.id.tvSubject;
                    // tvSubject only has to exist; it is not stored in the binding.
                    if (ViewBindings.findChildViewById(inflate, id) != null) {
                        LinearLayout root = (LinearLayout) inflate;
                        EducatorItemBinding binding = new EducatorItemBinding(root, ivUserImage, tvExp, tvName, 1);
                        final EducatorViewHolder holder = new EducatorViewHolder(binding);
                        // The listener is set once, when the holder is made, rather than on each
                        // bind.
                        root.setOnClickListener(new com.valmerix.Course.MultiActionClickListener2(6, this, holder));
                        return holder;
                    }
                }
            }
        }
        // id still names the view whose lookup failed.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    public static final class EducatorViewHolder extends RecyclerView.ViewHolder {
        public final EducatorItemBinding binding;

        public EducatorViewHolder(EducatorItemBinding binding) {
            // The binding's root must be a LinearLayout for this cast.
            super((LinearLayout) binding.rootView);
            this.binding = binding;
        }

    }
}
