/*
 * Shows one row per element of countries and reports taps by position. The fields are public and
 * there is no constructor, so the host sets countries, listener and selectedIso. countries is a
 * raw list, and each element is shown as its String.valueOf text. A row is marked when that text
 * equals selectedIso ignoring case.
 */
package com.valmerix.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.JoinNewCourseActivity;

import java.util.ArrayList;

/** The country picker's rows; the current country is marked, a tap reports the row. */
public final class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryHolder> {
    public JoinNewCourseActivity activity;
    public ArrayList countries;
    public OnCountrySelected listener;
    public String selectedIso;

    public interface OnCountrySelected {
        void onCountrySelected(int position);
    }

    @NonNull
    @Override
    public CountryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country, parent, false);
        return new CountryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CountryHolder holder, int position) {
        // String.valueOf turns a null element into the text "null" instead of throwing.
        String country = String.valueOf(countries.get(position));
        holder.name.setText(country);
        // The match ignores case, so "in" marks a row for selectedIso "IN". A null selectedIso
        // marks no row.
        holder.name.setSelected(country.equalsIgnoreCase(selectedIso));
        // The position is taken at tap time and is -1 if the row has just been removed.
        holder.itemView.setOnClickListener(v -> listener.onCountrySelected(holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return countries == null ? 0 : countries.size();
    }

    public static final class CountryHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public CountryHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvCountryName);
        }
    }
}
