/*
 * Lists the user's class groups, where an entry with id -1 stands for a "create group" row. The
 * row count is fixed from the list size when the adapter is built. Normal rows open the group
 * through CourseActionClickListener, which gets this adapter, the position and the item. The
 * create row opens the naming sheet through CreateGroupClickListener, which reaches back into this
 * adapter's activity.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.valmerix.Course.CourseActionClickListener;
import com.valmerix.R;
import com.valmerix.datamodels.ClassItem;
import com.valmerix.util.DisplayUtil;

import java.util.ArrayList;

public final class GroupListAdapter extends BaseAdapter {

    public static final int CREATE_VIEW_TYPE;
    public final Activity activity;
    public final ArrayList<ClassItem> groups;
    /**
     * Taken once in the constructor, so items added to or removed from groups later are not
     * counted until a new adapter is made. A null list throws at that point.
     */
    public final int groupCount;
    public final GroupSelectListener listener;

    public interface GroupSelectListener {
        void onGroupSelected(ClassItem classItem);
    }

    static {
        CREATE_VIEW_TYPE = 0;
    }

    public GroupListAdapter(Activity activity, ArrayList<ClassItem> arrayList, GroupSelectListener groupSelectListener) {
        this.activity = activity;
        this.groups = arrayList;
        this.groupCount = arrayList.size();
        this.listener = groupSelectListener;
    }

    @Override
    public final int getCount() {
        return groupCount;
    }

    @Override
    public final Object getItem(int i) {
        return (ClassItem) groups.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(this.activity).inflate(R.layout.item_view_group_list, viewGroup, false);
        }
        TextView createGroupView = (TextView) view.findViewById(R.id.tvCreateGroup);
        TextView groupNameView = (TextView) view.findViewById(R.id.tvGroupName);
        ((TextView) view.findViewById(R.id.tvLastMessageDate)).setVisibility(View.GONE);
        CardView cardView = (CardView) view.findViewById(R.id.llGroupChat);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.llGroup);
        ImageView imageView = (ImageView) view.findViewById(R.id.ivArrow);
        final ClassItem group = (ClassItem) groups.get(i);
        // A null or empty name leaves the label as it was. Otherwise " Physics " shows as "Physics
        // Group".
        if (!TextUtils.isEmpty(group.getName())) {
            groupNameView.setText(group.getName().trim() + " Group");
        }
        // Both branches set each view's visibility, padding, gravity and drawable, because a
        // recycled row may come from the other kind.
        if (group.getId() == -1) {
            imageView.setVisibility(View.GONE);
            // Gravity 17 is Gravity.CENTER, so the create row is centred with no padding.
            linearLayout.setGravity(17);
            linearLayout.setPaddingRelative(0, 0, 0, 0);
            // A list that holds only this placeholder gets the create_new_group text. When real
            // groups are present, the you_can_create_you_own_group text is used instead.
            if (groups.size() == 1) {
                createGroupView.setText(R.string.create_new_group);
            } else {
                createGroupView.setText(R.string.you_can_create_you_own_group);
            }
            cardView.setVisibility(View.GONE);
            createGroupView.setVisibility(View.VISIBLE);
            groupNameView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_add_black_22dp, 0, 0, 0);
            createGroupView.setOnClickListener(new CreateGroupClickListener(this));
        } else {
            cardView.setVisibility(View.VISIBLE);
            createGroupView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            // Normal rows get 15 dp of start padding and Gravity.CENTER_VERTICAL (16).
            linearLayout.setPaddingRelative(DisplayUtil.dpToPx(15), 0, 0, 0);
            linearLayout.setGravity(16);
            groupNameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            cardView.setOnClickListener(new CourseActionClickListener(this, i, group));
        }
        return view;
    }
}
