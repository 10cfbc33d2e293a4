package com.valmerix;

import android.app.Application;

import com.valmerix.di.SingletonC;
import com.valmerix.retrofit2.RestClient;

/**
 * The application. It holds the app's Hilt component (what @HiltAndroidApp would generate), which
 * the Hilt activities and fragments reach through their component managers.
 */
public class ValmerixApplication extends Application implements dagger.hilt.internal.GeneratedComponentManager<Object> {

  public final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager =
      new dagger.hilt.android.internal.managers.ApplicationComponentManager(() -> new SingletonC(this));

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  @Override
  public void onCreate() {
    super.onCreate();
    RestClient.init(this);
  }
}
