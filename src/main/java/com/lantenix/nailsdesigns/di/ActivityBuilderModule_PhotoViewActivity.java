package com.lantenix.nailsdesigns.di;

import com.lantenix.nailsdesigns.tabs.PhotoViewActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the {@link PhotoViewActivitySubcomponent} builder as the {@link AndroidInjector.Factory}
 * for {@link PhotoViewActivity}.
 */
@Module(subcomponents = ActivityBuilderModule_PhotoViewActivity.PhotoViewActivitySubcomponent.class)
public abstract class ActivityBuilderModule_PhotoViewActivity {

  /**
   * The private constructor stops instantiation; the class only carries bindings.
   */
  private ActivityBuilderModule_PhotoViewActivity() {}

  /**
   * Puts the subcomponent builder into the map under PhotoViewActivity.class, which is how the
   * dispatching injector finds this activity's factory.
   */
  @Binds
  @IntoMap
  @ClassKey(PhotoViewActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PhotoViewActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface PhotoViewActivitySubcomponent extends AndroidInjector<PhotoViewActivity> {

    /**
     * Callers seed the activity instance before build.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PhotoViewActivity> {}
  }
}
