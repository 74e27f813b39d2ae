package com.lantenix.nailsdesigns.di;

import com.lantenix.nailsdesigns.home.HomeActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the {@link HomeActivitySubcomponent} builder as the {@link AndroidInjector.Factory}
 * for {@link HomeActivity}.
 */
@Module(subcomponents = ActivityBuilderModule_HomeActivity.HomeActivitySubcomponent.class)
public abstract class ActivityBuilderModule_HomeActivity {

  /**
   * The private constructor stops instantiation; the class only carries bindings.
   */
  private ActivityBuilderModule_HomeActivity() {}

  /**
   * Puts the subcomponent builder into the map under HomeActivity.class, which is how the
   * dispatching injector finds this activity's factory.
   */
  @Binds
  @IntoMap
  @ClassKey(HomeActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      HomeActivitySubcomponent.Builder builder);

  @Subcomponent(modules = {MainActivityModule_ColorsTab.class, MainActivityModule_RecentTab.class})
  public interface HomeActivitySubcomponent extends AndroidInjector<HomeActivity> {

    /**
     * Callers seed the activity instance before build.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<HomeActivity> {}
  }
}
