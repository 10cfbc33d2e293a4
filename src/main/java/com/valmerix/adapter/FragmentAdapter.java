package com.valmerix.adapter;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

public final class FragmentAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    public final ArrayList fragments = new ArrayList();
    public final ArrayList titles = new ArrayList();

    // Report every page as changed so it is rebuilt on each data update
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }

    public FragmentAdapter(FragmentManager fm) {
        super(fm, 1);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // Any exception from the superclass call is printed and swallowed.
        try {
            super.finishUpdate(container);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) this.fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (CharSequence) this.titles.get(position);
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    /**
     * fragments and titles grow together, so entry i of each list belongs to the same page; getItem and
     * getPageTitle read them by that index.
     */
    public void addFragment(Fragment fragment, String title) {
        this.fragments.add(fragment);
        this.titles.add(title);
    }
}
