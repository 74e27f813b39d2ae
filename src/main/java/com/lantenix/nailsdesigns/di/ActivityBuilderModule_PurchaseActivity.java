/*
 * Registers PurchaseActivity for Android injection by binding its subcomponent builder into the
 * class-keyed map of injector factories; the nested subcomponent declares that builder.
 */
package com.lantenix.nailsdesigns.di;

import com.lantenix.nailsdesigns.purchase.PurchaseActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the {@link PurchaseActivitySubcomponent} builder as the {@link AndroidInjector.Factory}
 * for {@link PurchaseActivity}.
 */
@Module(subcomponents = ActivityBuilderModule_PurchaseActivity.PurchaseActivitySubcomponent.class)
public abstract class ActivityBuilderModule_PurchaseActivity {

  /**
   * Private, so the module cannot be instantiated from outside.
   */
  private ActivityBuilderModule_PurchaseActivity() {}

  /**
   * Keyed by PurchaseActivity.class, so the dispatching injector picks this builder for that exact
   * class.
   */
  @Binds
  @IntoMap
  @ClassKey(PurchaseActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PurchaseActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface PurchaseActivitySubcomponent extends AndroidInjector<PurchaseActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PurchaseActivity> {}
  }
}
