package com.lantenix.nailsdesigns.di;

import com.lantenix.nailsdesigns.MainActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the {@link MainActivitySubcomponent} builder as the {@link AndroidInjector.Factory}
 * for {@link MainActivity}.
 */
@Module(subcomponents = ActivityBuilderModule_MainActivity.MainActivitySubcomponent.class)
public abstract class ActivityBuilderModule_MainActivity {

  /**
   * The private constructor stops instantiation; the class only carries bindings.
   */
  private ActivityBuilderModule_MainActivity() {}

  /**
   * Puts the subcomponent builder into the map under MainActivity.class, which is how the
   * dispatching injector finds this activity's factory.
   */
  @Binds
  @IntoMap
  @ClassKey(MainActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MainActivitySubcomponent.Builder builder);

  @Subcomponent(modules = {MainActivityModule_ColorsTab.class, MainActivityModule_RecentTab.class})
  public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {

    /**
     * Callers seed the activity instance before build.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MainActivity> {}
  }
}
