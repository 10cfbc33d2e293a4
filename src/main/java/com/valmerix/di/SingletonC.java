package com.valmerix.di;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.valmerix.remote.repository.MainRepository;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The application's component, what Hilt's processor would generate for ValmerixApplication: it
 * holds the app-wide singletons and builds the activity-retained components.
 */
public final class SingletonC implements dagger.hilt.internal.GeneratedComponent,
    dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint {

  /** Builds one ViewModel that takes arguments from the singletons and its SavedStateHandle. */
  public interface ViewModelCreator {
    ViewModel create(SingletonC singletonC, SavedStateHandle savedStateHandle);
  }

  public final Application application;

  /**
   * Each ViewModel that takes arguments, keyed by its class, with its construction; the constructor
   * puts them. ViewModels without arguments are left to the default factory.
   */
  public final Map<Class<?>, ViewModelCreator> viewModelCreators = new HashMap<>();

  private MainRepository mainRepository;
  private UserCacheManager userCacheManager;

  public SingletonC(Application application) {
    this.application = application;
    viewModelCreators.put(com.valmerix.viewmodels.ContentViewModel.class,
        (c, handle) -> new com.valmerix.viewmodels.ContentViewModel(c.mainRepository()));
    viewModelCreators.put(com.valmerix.Course.CourseViewModeln.class,
        (c, handle) -> new com.valmerix.Course.CourseViewModeln(c.mainRepository()));
    viewModelCreators.put(com.valmerix.viewholderk.CommonViewModel.class,
        (c, handle) -> new com.valmerix.viewholderk.CommonViewModel(c.mainRepository(), c.userCacheManager()));
  }

  /** Built on first use, after the Application's onCreate has set up RestClient. */
  public synchronized MainRepository mainRepository() {
    if (mainRepository == null) {
      mainRepository = new MainRepository(RestClient.getApiService(), RestClient.getRxApiService());
    }
    return mainRepository;
  }

  public synchronized UserCacheManager userCacheManager() {
    if (userCacheManager == null) {
      userCacheManager = new UserCacheManager(application);
    }
    return userCacheManager;
  }

  /** The keys HiltViewModelFactory checks before it builds a ViewModel through ViewModelC. */
  public Map<Class<?>, Boolean> viewModelKeys() {
    Map<Class<?>, Boolean> keys = new HashMap<>();
    for (Class<?> viewModelClass : viewModelCreators.keySet()) {
      keys.put(viewModelClass, true);
    }
    return keys;
  }

  @Override
  public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedC.Builder(this);
  }

  @Override
  public Set<Boolean> getDisableFragmentGetContextFix() {
    return Collections.emptySet();
  }
}
