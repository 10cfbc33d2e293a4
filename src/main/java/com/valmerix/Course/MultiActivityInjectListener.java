/*
 * Runs once-only Hilt injection for one of three activity types, chosen by injectorId when the
 * activity's context becomes available. Id 0 expects a Hilt_SubCourseActivity and injects it as a
 * SubCourseActivity through SubCourseActivityInjector. Id 1 expects a Hilt_JoinNewCourseActivity,
 * and every other id expects a Hilt_BaseFragActivity. Each branch sets the activity's injected
 * flag before fetching its component, so a second callback does nothing.
 */
package com.valmerix.Course;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;

import com.valmerix.activity.Hilt_JoinNewCourseActivity;
import com.valmerix.activity.JoinNewCourseActivity;
import com.valmerix.activity.JoinNewCourseActivityInjector;
import com.valmerix.ui.fragments.BaseFragActivity;
import com.valmerix.ui.fragments.BaseFragActivityInjector;
import com.valmerix.ui.fragments.Hilt_BaseFragActivity;

public final class MultiActivityInjectListener implements OnContextAvailableListener {
  public final int injectorId;
  public final AppCompatActivity activity;

  public MultiActivityInjectListener(AppCompatActivity activity, int injectorId) {
    this.injectorId = injectorId;
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    // The id must match the activity's real type, or the cast in the chosen branch throws
    // ClassCastException.
    switch (injectorId) {
      case 0:
        Hilt_SubCourseActivity hiltActivity0 = (Hilt_SubCourseActivity) this.activity;
        if (!hiltActivity0.injected) {
          hiltActivity0.injected = true;
          SubCourseActivityInjector injector0 =
              (SubCourseActivityInjector) hiltActivity0.generatedComponent();
          SubCourseActivity injectedActivry = (SubCourseActivity) hiltActivity0;
          injector0.inject(injectedActivry);
        }
        break;

      case 1:
        Hilt_JoinNewCourseActivity hiltActivity1 = (Hilt_JoinNewCourseActivity) this.activity;
        if (!hiltActivity1.injected) {
          hiltActivity1.injected = true;
          JoinNewCourseActivityInjector injector1 = (JoinNewCourseActivityInjector) hiltActivity1.generatedComponent();
          JoinNewCourseActivity joinedNewActivity = (JoinNewCourseActivity) hiltActivity1;
          injector1.getClass();
        }
        break;

      // Any id other than 0 and 1 lands here, negative ones included.
      default:
        Hilt_BaseFragActivity hiltActivity2 = (Hilt_BaseFragActivity) this.activity;
        if (!hiltActivity2.injected) {
          hiltActivity2.injected = true;
          BaseFragActivityInjector injector2 = (BaseFragActivityInjector) hiltActivity2.generatedComponent();
          BaseFragActivity fragActivity = (BaseFragActivity) hiltActivity2;
          injector2.getClass();
        }

    }
  }
}
