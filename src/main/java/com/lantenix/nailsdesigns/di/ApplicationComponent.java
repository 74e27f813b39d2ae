/*
 * Root injector interface. The Application must be supplied through the builder before build(),
 * and the component then injects NailsApplication and GridViewAdapter instances.
 */
package com.lantenix.nailsdesigns.di;

import android.app.Application;

import com.lantenix.nailsdesigns.NailsApplication;
import com.lantenix.nailsdesigns.adapters.GridViewAdapter;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        AndroidSupportInjectionModule.class,
        ActivityBuilderModule.class,
        ApplicationModule.class
})
public interface ApplicationComponent extends AndroidInjector<NailsApplication> {
    @Component.Builder
    interface Builder {
        /**
         * Binds the given Application into the graph, where ApplicationModule uses it as the
         * Context and for preferences and analytics.
         */
        @BindsInstance
        ApplicationComponent.Builder application(Application application);

        ApplicationComponent build();
    }

    void inject(GridViewAdapter galleryAdapter);
}
