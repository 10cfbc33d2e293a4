package com.valmerix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.datamodels.ViewMorePlansModel;

import java.util.List;

/**
 * The plans of the older plans screen: title, period and price, the selected one marked. Shows
 * the first visibleCount plans (all unless set); a tap reports the plan's row.
 */
public final class PlanAdapter extends RecyclerView.Adapter<PlanAdapter.PlanHolder> {
    public interface OnPlanClickListener {
        void onPlanClick(View view, int position);
    }

    /**
     * A plan picked on a subscription screen (PlanSelectListener, PricingPlanClickListener): its row,
     * index, the list that goes with it and whether it is the top plan.
     */
    public interface PlanItemListener {
        void onPricingPlanClick(android.widget.LinearLayout layout, int position, List<Integer> plans, boolean topPlan);
    }

    private final List plans;
    private final String currencySymbol;
    private final OnPlanClickListener listener;
    private int visibleCount = Integer.MAX_VALUE;
    /** The plan chosen when the screen opened, -1 for none. */
    public int initialSelection = -1;

    public PlanAdapter(List plans, OnPlanClickListener listener) {
        this(null, plans, "", listener);
    }

    public PlanAdapter(Context context, List plans, String currencySymbol, OnPlanClickListener listener) {
        this.plans = plans;
        this.currencySymbol = currencySymbol == null ? "" : currencySymbol;
        this.listener = listener;
    }

    public void setVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PlanHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PlanHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plan, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PlanHolder holder, int position) {
        Object item = plans.get(position);
        if (item instanceof ViewMorePlansModel.PlanItem) {
            ViewMorePlansModel.PlanItem plan = (ViewMorePlansModel.PlanItem) item;
            holder.title.setText(plan.getPlanTitle() != null ? plan.getPlanTitle() : plan.getPlanName());
            holder.price.setText(currencySymbol + (plan.getPrice() == null ? "" : plan.getPrice()));
            holder.itemView.setSelected(plan.isSelected());
        } else {
            holder.title.setText(String.valueOf(item));
            holder.price.setText("");
        }
        holder.itemView.setOnClickListener(v -> listener.onPlanClick(v, holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return plans == null ? 0 : Math.min(visibleCount, plans.size());
    }

    public static final class PlanHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView price;

        public PlanHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvPlanItemTitle);
            price = itemView.findViewById(R.id.tvPlanItemPrice);
        }
    }
}
