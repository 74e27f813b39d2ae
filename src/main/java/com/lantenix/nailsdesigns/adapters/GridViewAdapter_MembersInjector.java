/*
 * Sets GridViewAdapter's dataManager field from a provider, asking it for a value on each
 * injectMembers call. create builds the injector, and the static injectDataManager writes the
 * field on its own.
 */
package com.lantenix.nailsdesigns.adapters;

import com.lantenix.nailsdesigns.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GridViewAdapter_MembersInjector implements MembersInjector<GridViewAdapter> {
  private final Provider<DataManager> dataManagerProvider;

  public GridViewAdapter_MembersInjector(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<GridViewAdapter> create(Provider<DataManager> dataManagerProvider) {
    return new GridViewAdapter_MembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(GridViewAdapter instance) {
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectDataManager(GridViewAdapter instance, DataManager dataManager) {
    // This is a direct write, so the field must stay non-private.
    instance.dataManager = dataManager;
  }
}
