/*
 * Serves as the per-activity injection component. It holds the app-wide SingletonC, the
 * ActivityRetainedC that built it and the activity, and it fills activities' injected fields by
 * assigning singletons directly. A builder from ActivityRetainedC takes the activity and then
 * builds one. fragmentComponentBuilder hands this component down, so FragmentC reaches the same
 * singletons. getHiltInternalFactoryFactory routes ViewModel creation through ViewModelC.
 */
package com.valmerix.di;

import android.app.Activity;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * One per Hilt activity. The activities' injectors cast it to their component interfaces, which
 * this class implements.
 */
public final class ActivityC implements dagger.hilt.android.components.ActivityComponent,
    dagger.hilt.internal.GeneratedComponent,
    DefaultViewModelFactories.ActivityEntryPoint,
    dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    com.valmerix.activity.ContentDisplayComponent,
    com.valmerix.activity.PaymentBaseActivity_GeneratedInjector,
    com.valmerix.signin_signup.ui.ForgotPasswordComponent,
    com.valmerix.activity.RecommendedTestComponent,
    com.valmerix.Course.CourseActivityInjector,
    com.valmerix.contentLearn.MarkerInterface,
    com.valmerix.activity.PaymentMarker,
    com.valmerix.Course.SubCourseActivityInjector,
    com.valmerix.activity.JoinNewCourseActivityInjector,
    com.valmerix.ui.fragments.BaseFragActivityInjector,
    com.valmerix.ui.gifting.ui.GiftMainComponent,
    com.valmerix.activity.SubscriptionPaymentActivityInjector,
    com.valmerix.activity.ErrorActivityComponent,
    com.valmerix.activity.ActivityInjector {
  /**
   * The same reference is shared with every FragmentC and ViewModelC built from here, so
   * mainRepository and userCacheManager resolve to one instance each across the app.
   */
  public final SingletonC singletonC;
  public final ActivityRetainedC activityRetainedC;
  public final Activity activity;

  public ActivityC(SingletonC singletonC, ActivityRetainedC activityRetainedC, Activity activity) {
    this.singletonC = singletonC;
    this.activityRetainedC = activityRetainedC;
    this.activity = activity;
  }

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // viewModelKeys lists only the ViewModel classes that take arguments. The fresh
    // ViewModelC.Builder is given the retained component, not this one, so nothing it holds points
    // at this activity instance.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
        singletonC.viewModelKeys(), new ViewModelC.Builder(singletonC, activityRetainedC));
  }

  // PaymentBaseActivity has no injected members of its own.
  @Override
  public void injectPaymentBaseActivity(com.valmerix.activity.PaymentBaseActivity activity) {
  }

  // ForgotPasswordActivity has no injected members of its own.
  @Override
  public void injectForgotPasswordActivity(com.valmerix.signin_signup.ui.ForgotPasswordActivity activity) {
  }

  // RecommendedTestActivity has no injected members of its own.
  @Override
  public void injectRecommendedTestActivity(com.valmerix.activity.RecommendedTestActivity activity) {
  }

  // GiftMainActivity has no injected members of its own.
  @Override
  public void injectGiftMainActivity(com.valmerix.ui.gifting.ui.GiftMainActivity activity) {
  }

  // CourseActivity has no injected members of its own.
  @Override
  public void inject(com.valmerix.Course.CourseActivity activity) {
  }

  /**
   * userCacheManager() builds its instance on the first call, so this may be the call that
   * constructs it with the application.
   */
  @Override
  public void inject(com.valmerix.Course.SubCourseActivity activity) {
    activity.userCacheManager = singletonC.userCacheManager();
  }

  /**
   * mainRepository() builds the repository from RestClient on the first call, so injecting this
   * activity before RestClient is set up would build it with whatever RestClient returns then.
   */
  @Override
  public void injectSubscriptionPaymentActivity(com.valmerix.activity.SubscriptionPaymentActivity_Depricated activity) {
    activity.mainRepository = singletonC.mainRepository();
  }

  // CourseActivity_Depricated has no injected members of its own.
  @Override
  public void injectCourseActivity(com.valmerix.activity.CourseActivity_Depricated activity) {
  }

  @Override
  public FragmentComponentBuilder fragmentComponentBuilder() {
    // Passes this component so every fragment shares its singleton and retained references.
    return new FragmentC.Builder(singletonC, activityRetainedC, this);
  }

  public static final class Builder implements ActivityComponentBuilder {
    public final SingletonC singletonC;
    public final ActivityRetainedC activityRetainedC;
    /**
     * The activity is unset until activity() is called; build() without that call gives a
     * component whose activity is null.
     */
    public Activity activity;

    public Builder(SingletonC singletonC, ActivityRetainedC activityRetainedC) {
      this.singletonC = singletonC;
      this.activityRetainedC = activityRetainedC;
    }

    @Override
    public Builder activity(Activity activity) {
      this.activity = activity;
      return this;
    }

    @Override
    public ActivityC build() {
      // Each call makes a new component, and nothing is cached here.
      return new ActivityC(singletonC, activityRetainedC, activity);
    }
  }
}
