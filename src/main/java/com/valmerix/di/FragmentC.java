/*
 * Holds the chain of components above one fragment and fills that fragment's injected fields from
 * the singletons. ActivityC.fragmentComponentBuilder gives its builder, which takes the fragment
 * and then builds it. ViewModel creation is passed up to the activity component, so fragments and
 * their activity draw on the same creators.
 */
package com.valmerix.di;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * One per Hilt fragment. The fragments' injectors cast it to their component interfaces, which
 * this class implements.
 */
public final class FragmentC implements dagger.hilt.android.components.FragmentComponent,
    dagger.hilt.internal.GeneratedComponent,
    DefaultViewModelFactories.FragmentEntryPoint,
    com.valmerix.activity.PlansPurchaseCallback,
    com.valmerix.Course.fragments.CourseFragmentInjector,
    com.valmerix.Course.fragments.FragmentInjector {

  public final SingletonC singletonC;
  public final ActivityRetainedC activityRetainedC;
  public final ActivityC activityC;
  public final Fragment fragment;

  public FragmentC(SingletonC singletonC, ActivityRetainedC activityRetainedC, ActivityC activityC, Fragment fragment) {
    this.singletonC = singletonC;
    this.activityRetainedC = activityRetainedC;
    this.activityC = activityC;
    this.fragment = fragment;
  }

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // A fragment's ViewModels come from the same keys and creators as its activity's, and a new
    // factory is made on each call.
    return activityC.getHiltInternalFactoryFactory();
  }

  @Override
  public void onPlansPurchaseReady(com.valmerix.activity.PlansPurchaseFragment fragment) {
    // Both singletons are built lazily on first request, so this call may construct them. Either
    // way, the fragment gets the same instances as every other injection.
    fragment.userCacheManager = singletonC.userCacheManager();
    fragment.mainRepository = singletonC.mainRepository();
  }

  // The chapter screen's tabs have no injected members of their own.
  @Override
  public void inject(com.valmerix.Course.fragments.CourseFragment fragment) {
  }

  /**
   * SubCourseFragment likewise gets no fields assigned here.
   */
  @Override
  public void inject(com.valmerix.Course.fragments.SubCourseFragment fragment) {
  }

  public static final class Builder implements FragmentComponentBuilder {
    public final SingletonC singletonC;
    public final ActivityRetainedC activityRetainedC;
    public final ActivityC activityC;
    /**
     * The fragment is unset until fragment() is called; build() passes null if it never was.
     */
    public Fragment fragment;

    public Builder(SingletonC singletonC, ActivityRetainedC activityRetainedC, ActivityC activityC) {
      this.singletonC = singletonC;
      this.activityRetainedC = activityRetainedC;
      this.activityC = activityC;
    }

    @Override
    public Builder fragment(Fragment fragment) {
      this.fragment = fragment;
      return this;
    }

    @Override
    public FragmentC build() {
      // A new component is made on every call.
      return new FragmentC(singletonC, activityRetainedC, activityC, fragment);
    }
  }
}
