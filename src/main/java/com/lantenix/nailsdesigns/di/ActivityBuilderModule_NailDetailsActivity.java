package com.lantenix.nailsdesigns.di;

import com.lantenix.nailsdesigns.details.NailDetailsActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the {@link NailDetailsActivitySubcomponent} builder as the {@link AndroidInjector.Factory}
 * for {@link NailDetailsActivity}.
 */
@Module(subcomponents = ActivityBuilderModule_NailDetailsActivity.NailDetailsActivitySubcomponent.class)
public abstract class ActivityBuilderModule_NailDetailsActivity {

  /**
   * The private constructor stops instantiation; the class only carries bindings.
   */
  private ActivityBuilderModule_NailDetailsActivity() {}

  /**
   * Puts the subcomponent builder into the map under NailDetailsActivity.class, which is how the
   * dispatching injector finds this activity's factory.
   */
  @Binds
  @IntoMap
  @ClassKey(NailDetailsActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      NailDetailsActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface NailDetailsActivitySubcomponent extends AndroidInjector<NailDetailsActivity> {

    /**
     * Callers seed the activity instance before build.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<NailDetailsActivity> {}
  }
}
