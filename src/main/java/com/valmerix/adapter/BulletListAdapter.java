/*
 * RecyclerView adapter that shows a list of strings as rows of item_view_bullet_list_why_package.
 * Each string is passed through CommonUtil.Companion.fromHtml into tvDescription, beside an
 * ivBullet icon. onCreateViewHolder inflates the row and looks up both views once, storing them in
 * the holder, so onBindViewHolder only fills them. The list is kept by reference, so the caller's
 * later changes to it show once the adapter is notified.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.util.CommonUtil;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public final class BulletListAdapter extends RecyclerView.Adapter {

    public static final class BulletViewHolder extends RecyclerView.ViewHolder {
        public TextView tvDescription;
        public ImageView ivBullet;

        public BulletViewHolder(View view) {
            super(view);
        }
    }

    public final Context context;
    public final List<String> bullets;

    /**
     * result is stored as the bullet list without a copy; a null list gives a count of zero, so no
     * row is ever bound against it.
     */
    public BulletListAdapter(Context context, ArrayList result) {
        this.context = context;
        this.bullets = result;
        FirebaseAnalytics.getInstance(context);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        List<String> list = this.bullets;
        return list == null ? 0 : list.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder b, int i) {
        BulletViewHolder bulletViewHolder = (BulletViewHolder) b;
        // A single entry is shown without its bullet
        if (this.bullets.size() == 1) {
            bulletViewHolder.ivBullet.setVisibility(8);
            bulletViewHolder.tvDescription.setText(CommonUtil.Companion.fromHtml(this.bullets.get(i)));
        } else {
            // Visibility is set in both branches because holders are recycled; otherwise a row
            // first bound while the list had one entry would keep its bullet hidden.
            bulletViewHolder.ivBullet.setVisibility(0);
            bulletViewHolder.tvDescription.setText(CommonUtil.Companion.fromHtml(this.bullets.get(i)));
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params while leaving the attaching to RecyclerView.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_view_bullet_list_why_package, viewGroup, false);
        BulletViewHolder bulletViewHolder = new BulletViewHolder(inflate);
        bulletViewHolder.tvDescription = (TextView) inflate.findViewById(R.id.tvDescription);
        bulletViewHolder.ivBullet = (ImageView) inflate.findViewById(R.id.ivBullet);
        return bulletViewHolder;
    }
}
