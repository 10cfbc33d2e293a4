/*
 * Runs Hilt member injection for an activity once its context becomes available, and injectorId
 * picks the target. Id 0 treats the activity as a Hilt_CourseActivity and injects it through
 * CourseActivityInjector. Every other id treats it as a BaseActivity2 and passes it, as a
 * HomeActivity, to HomeActivityCallback.handle. Each branch checks and sets the activity's
 * injected flag first, so repeated callbacks inject at most once.
 */
package com.valmerix.Course;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;

import com.valmerix.activity.BaseActivity2;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.HomeActivityCallback;

public final class CourseActivityInjectListener implements OnContextAvailableListener {
  public final int injectorId;
  public final AppCompatActivity activity;

  public CourseActivityInjectListener(AppCompatActivity activity, int injectorId) {
    this.injectorId = injectorId;
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    switch (injectorId) {
      case 0:
        Hilt_CourseActivity hiltActivity0 = (Hilt_CourseActivity) activity;
        if (!hiltActivity0.injected) {
          hiltActivity0.injected = true;
          CourseActivityInjector injector0 = (CourseActivityInjector)
            hiltActivity0.generatedComponent();
          CourseActivity courseActivity = (CourseActivity)
            hiltActivity0;
          injector0.inject(courseActivity);
        }
        break;

      default:
        // This branch needs the activity to be both a BaseActivity2 and a HomeActivity, or one of
        // the casts throws ClassCastException.
        BaseActivity2 baseActivity = (BaseActivity2) activity;
        if (!baseActivity.injected) {
          baseActivity.injected = true;
          HomeActivityCallback callback = (HomeActivityCallback)
            baseActivity.generatedComponent();
          HomeActivity homeActivity =
            (HomeActivity) activity;
          callback.handle(homeActivity);
        }
    }

  }
}
