/*
 * Dagger factory for DataManager that keeps no state, so create always hands out the one shared
 * INSTANCE.
 */
package com.lantenix.nailsdesigns.manager;

import dagger.internal.Factory;

public final class DataManager_Factory implements Factory<DataManager> {
  private static final DataManager_Factory INSTANCE = new DataManager_Factory();

  @Override
  public DataManager get() {
    return provideInstance();
  }

  /**
   * Both get and the static helpers build a new DataManager on every call.
   */
  public static DataManager provideInstance() {
    return new DataManager();
  }

  public static DataManager_Factory create() {
    return INSTANCE;
  }

  public static DataManager newDataManager() {
    return new DataManager();
  }
}
