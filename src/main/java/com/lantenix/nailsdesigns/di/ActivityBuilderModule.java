/*
 * Declares which activities get their own injector subcomponent; each abstract method stands for
 * one activity, and the modules listed on it are installed only in that activity's subcomponent.
 */
package com.lantenix.nailsdesigns.di;

import com.lantenix.nailsdesigns.MainActivity;
import com.lantenix.nailsdesigns.purchase.PurchaseActivity;
import com.lantenix.nailsdesigns.details.NailDetailsActivity;
import com.lantenix.nailsdesigns.home.HomeActivity;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class ActivityBuilderModule {

  @ContributesAndroidInjector(modules = {MainActivityModule.class})
  abstract MainActivity mainActivity();

  /**
   * No extra modules, so this activity's subcomponent has only the root bindings.
   */
  @ContributesAndroidInjector()
  abstract NailDetailsActivity nailDetailsActivity();

  @ContributesAndroidInjector()
  abstract PurchaseActivity purchaseActivity();

  /**
   * HomeActivity hosts the same tabs, so it installs MainActivityModule too.
   */
  @ContributesAndroidInjector(modules = {MainActivityModule.class})
  abstract HomeActivity homeActivity();

}
