/*
 * Turns the creators registered in SingletonC into the provider map that the ViewModel factory
 * reads, binding each one to this component's SavedStateHandle.
 * ActivityC.getHiltInternalFactoryFactory gives a ViewModelC.Builder to the factory, which sets
 * the handle and the lifecycle and then builds. getHiltViewModelMap then supplies lazy providers.
 * The assisted map is always empty.
 */
package com.valmerix.di;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

/**
 * One per ViewModel that takes arguments: HiltViewModelFactory builds it with the ViewModel's
 * SavedStateHandle and takes the ViewModel from its map.
 */
public final class ViewModelC implements dagger.hilt.android.components.ViewModelComponent,
    dagger.hilt.internal.GeneratedComponent,
    dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint {

  public final SingletonC singletonC;
  public final ActivityRetainedC activityRetainedC;
  public final SavedStateHandle savedStateHandle;
  public final ViewModelLifecycle viewModelLifecycle;

  public ViewModelC(SingletonC singletonC, ActivityRetainedC activityRetainedC, SavedStateHandle savedStateHandle,
      ViewModelLifecycle viewModelLifecycle) {
    this.singletonC = singletonC;
    this.activityRetainedC = activityRetainedC;
    this.savedStateHandle = savedStateHandle;
    this.viewModelLifecycle = viewModelLifecycle;
  }

  @Override
  public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
    // A new map is made on every call. The providers are lazy, so creator.create runs only when a
    // class is asked for, and each get builds a new ViewModel.
    Map<Class<?>, Provider<ViewModel>> map = new HashMap<>();
    for (Map.Entry<Class<?>, SingletonC.ViewModelCreator> entry : singletonC.viewModelCreators.entrySet()) {
      // The lambda captures this creator together with the component's savedStateHandle. The three
      // creators SingletonC registers ignore the handle and use only singletons.
      SingletonC.ViewModelCreator creator = entry.getValue();
      map.put(entry.getKey(), () -> creator.create(singletonC, savedStateHandle));
    }
    return map;
  }

  @Override
  public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
    // An empty map, so no ViewModel is built here from extra runtime arguments.
    return Collections.emptyMap();
  }

  /** A fresh component on every build(), as each ViewModel gets its own. */
  public static final class Builder implements ViewModelComponentBuilder {
    public final SingletonC singletonC;
    public final ActivityRetainedC activityRetainedC;
    public SavedStateHandle savedStateHandle;
    public ViewModelLifecycle viewModelLifecycle;

    public Builder(SingletonC singletonC, ActivityRetainedC activityRetainedC) {
      this.singletonC = singletonC;
      this.activityRetainedC = activityRetainedC;
    }

    @Override
    public Builder savedStateHandle(SavedStateHandle savedStateHandle) {
      // The handle may be left unset, in which case build() passes null through to every creator.
      this.savedStateHandle = savedStateHandle;
      return this;
    }

    @Override
    public Builder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = viewModelLifecycle;
      return this;
    }

    @Override
    public ViewModelC build() {
      return new ViewModelC(singletonC, activityRetainedC, savedStateHandle, viewModelLifecycle);
    }
  }
}
