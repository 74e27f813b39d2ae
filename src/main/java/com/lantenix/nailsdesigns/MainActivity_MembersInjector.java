/*
 * Fills MainActivity's injected fields from two providers, asking each provider for a value on
 * every injectMembers call. The Android injector is set first, through the DaggerAppCompatActivity
 * helper, then the data manager. The static create builds this injector, and injectDataManager
 * sets the one field on a given instance.
 */
package com.lantenix.nailsdesigns;

import com.lantenix.nailsdesigns.manager.DataManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<DataManager> dataManagerProvider;

  public MainActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<DataManager> dataManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<DataManager> dataManagerProvider) {
    return new MainActivity_MembersInjector(androidInjectorProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
        instance, androidInjectorProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectDataManager(MainActivity instance, DataManager dataManager) {
    // This is a direct field write, so MainActivity.dataManager must not be private.
    instance.dataManager = dataManager;
  }
}
