/*
 * Sits between the singleton component and the activity components. It holds the SingletonC and
 * the SavedStateHandleHolder, owns one RetainedLifecycleImpl, and hands out ActivityC builders
 * that point back to itself. SingletonC.retainedComponentBuilder gives its builder, which takes
 * the holder and then builds it.
 */
package com.valmerix.di;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * Lives as long as the activity's ViewModelStore (it survives rotation) and builds the activity
 * components.
 */
public final class ActivityRetainedC implements dagger.hilt.android.components.ActivityRetainedComponent,
    dagger.hilt.internal.GeneratedComponent,
    dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {

  public final SingletonC singletonC;
  public final SavedStateHandleHolder savedStateHandleHolder;

  /** Hilt's runtime casts it back to RetainedLifecycleImpl and dispatches onCleared on it. */
  public final RetainedLifecycleImpl lifecycle = new RetainedLifecycleImpl();

  public ActivityRetainedC(SingletonC singletonC, SavedStateHandleHolder savedStateHandleHolder) {
    this.singletonC = singletonC;
    this.savedStateHandleHolder = savedStateHandleHolder;
  }

  @Override
  public ActivityComponentBuilder activityComponentBuilder() {
    // Each call gives a new builder bound to this component, so every activity component built
    // from it shares the same lifecycle and holder.
    return new ActivityC.Builder(singletonC, this);
  }

  @Override
  public dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    // Always the same instance, created with the field.
    return lifecycle;
  }

  public static final class Builder implements ActivityRetainedComponentBuilder {
    public final SingletonC singletonC;
    /**
     * The holder is unset until savedStateHandleHolder() is called; build() passes whatever is
     * there, null included.
     */
    public SavedStateHandleHolder savedStateHandleHolder;

    public Builder(SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public Builder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = savedStateHandleHolder;
      return this;
    }

    @Override
    public ActivityRetainedC build() {
      return new ActivityRetainedC(singletonC, savedStateHandleHolder);
    }
  }
}
