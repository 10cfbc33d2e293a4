/*
 * On a scroll that leaves the VideoFragment's NestedScrollView away from the top, shows the host
 * activity's stickyBar and logs an analytics event for unsubscribed users. The fragment's
 * floatingViewShown flag limits this to one time. The host has to be a SubCourseActivity__, since
 * getActivity is cast to it.
 */
package com.valmerix.fragment;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.widget.NestedScrollView;

import com.valmerix.activity.SubCourseActivity__;

public final class ScrollFloatingListener
  implements ViewTreeObserver.OnScrollChangedListener {
  public final VideoFragment fragment;

  public ScrollFloatingListener(VideoFragment videoFragment) {
    this.fragment = videoFragment;
  }

  @Override
  public final void onScrollChanged() {
    VideoFragment videoFragment = fragment;
    if (((NestedScrollView) videoFragment.binding.scrollView).getScrollY() != 0) {
      SubCourseActivity__ subCourseActivity__ = (SubCourseActivity__) videoFragment.getActivity();
      if (subCourseActivity__ != null &&
              !videoFragment.isSubscribed &&
              !videoFragment.floatingViewShown
      ) {
        // The flag is set first so later scroll callbacks don't log again; scrolling back to the
        // top does not hide the bar.
        videoFragment.floatingViewShown = true;
        videoFragment.firebaseAnalytics.logEvent("SubCourseScr_floating_infinity_view", null);

        ((SubCourseActivity__) videoFragment.getActivity())
                .stickyBar.setVisibility(View.VISIBLE);

      }
    }
  }
}
