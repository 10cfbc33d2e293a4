/*
 * Callback whose behaviour depends on the host fragment. As a Throwable consumer it logs an
 * analytics event through ExploreCourseFragment. As an item-click callback, mode 1 opens
 * PaymentBaseActivity for a bundle in BundleListFragment, and any other mode opens a course link
 * from CourseListFragment. Each path casts the fragment, so the fragment type must match how the
 * object is used.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.callback.ItemClickCallback2;
import com.valmerix.datamodels.BundleItem;
import com.valmerix.datamodels.Course;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.NavigationUtil;

import io.reactivex.rxjava3.functions.Consumer;

// Combined handler for item click and error events
public final class ItemClickAndErrorHandler implements Consumer<Throwable>, ItemClickCallback2 {
	public final int mode;
	public final Fragment fragment;

	public ItemClickAndErrorHandler(Fragment fragment, int mode) {
		this.mode = mode;
		this.fragment = fragment;
	}

	@Override
	public void accept(Throwable throwable) throws Throwable {
		ExploreCourseFragment exploreFragment = (ExploreCourseFragment) fragment;
		exploreFragment.analytics.logEvent("Er_atmptTest",null);
	}

	@Override
	public void onItemClick(int position, View view) {
		switch (mode) {
			case 1:
				BundleListFragment bundleFragment = (BundleListFragment) fragment;
				int BundleId;

				// An offline click shows the no-internet message and opens nothing.
				if (!CommonUtil.Companion.isNetworkAvailable(bundleFragment.requireActivity())) {
					CommonUtil.Companion.showNoInternet(bundleFragment.requireActivity());
					return;
				}
				Bundle b = new Bundle();
				b.putString("catId", bundleFragment.catId);
				b.putString("catName", null);
				// The bundle id is held as text and parsed, so "17" becomes 17, while a
				// non-numeric id throws NumberFormatException.
				BundleId = Integer.parseInt(((BundleItem) bundleFragment.bundleList.get(position)).getBundleId());
				b.putInt("bundleId", BundleId);
				b.putString("courseId", "0");

				Intent i = new Intent(bundleFragment.activityContext, PaymentBaseActivity.class);
				i.putExtras(b);
				bundleFragment.startActivity(i);
				break;

			default:
				CourseListFragment courseListFragment = (CourseListFragment) fragment;
				Course course = courseListFragment.courseList.get(position);
				// The click position indexes courseList directly, so it must lie within the list.
				NavigationUtil.openUrl(courseListFragment.getActivity(), course.getLink(), false);
				break;
		}
	}
}
