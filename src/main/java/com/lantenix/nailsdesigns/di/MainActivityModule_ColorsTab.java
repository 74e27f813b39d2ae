/*
 * Registers ColorsTab for fragment injection by binding its subcomponent builder into the
 * class-keyed factory map; the nested subcomponent declares that builder.
 */
package com.lantenix.nailsdesigns.di;

import com.lantenix.nailsdesigns.tabs.ColorsTab;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the {@link ColorsTabSubcomponent} builder as the {@link AndroidInjector.Factory}
 * for {@link ColorsTab}.
 */
@Module(subcomponents = MainActivityModule_ColorsTab.ColorsTabSubcomponent.class)
public abstract class MainActivityModule_ColorsTab {

  private MainActivityModule_ColorsTab() {}

  @Binds
  @IntoMap
  @ClassKey(ColorsTab.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ColorsTabSubcomponent.Builder builder);

  @Subcomponent
  public interface ColorsTabSubcomponent extends AndroidInjector<ColorsTab> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ColorsTab> {}
  }
}
