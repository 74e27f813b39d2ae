/*
 * Installed in both MainActivity's and HomeActivity's subcomponents, this module gives each one a
 * child injector for ColorsTab and RecentTab.
 */
package com.lantenix.nailsdesigns.di;

import com.lantenix.nailsdesigns.tabs.ColorsTab;
import com.lantenix.nailsdesigns.tabs.RecentTab;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class MainActivityModule {

  @ContributesAndroidInjector()
  abstract ColorsTab colorsTab();

  @ContributesAndroidInjector()
  abstract RecentTab recentTab();

}
