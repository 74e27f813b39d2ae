package com.lantenix.nailsdesigns.di;

import com.lantenix.nailsdesigns.MainActivity;
import com.lantenix.nailsdesigns.PurchaseActivity;
import com.lantenix.nailsdesigns.tabs.PhotoViewActivity;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class ActivityBuilderModule {

  /**
   * MainActivity's injector also installs MainActivityModule, so its tab injectors exist only
   * inside the activity's subcomponent.
   */
  @ContributesAndroidInjector(modules = {MainActivityModule.class})
  abstract MainActivity mainActivity();

  @ContributesAndroidInjector()
  abstract PhotoViewActivity photoViewActivity();

  @ContributesAndroidInjector()
  abstract PurchaseActivity purchaseActivity();

}
