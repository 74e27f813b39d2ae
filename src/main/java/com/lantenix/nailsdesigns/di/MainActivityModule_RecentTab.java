/*
 * Registers, for Dagger's Android injection, a subcomponent that injects RecentTab, and binds that
 * subcomponent's builder into the injector-factory map under the RecentTab class key, so a
 * RecentTab can be injected by looking up its class.
 */
package com.lantenix.nailsdesigns.di;

import com.lantenix.nailsdesigns.tabs.RecentTab;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Recent view tab module.
 */
@Module(subcomponents = MainActivityModule_RecentTab.RecentTabSubcomponent.class)
public abstract class MainActivityModule_RecentTab {

    private MainActivityModule_RecentTab() {
    }

    /**
     * Recent view tab.
     */
    @Subcomponent
    public interface RecentTabSubcomponent extends AndroidInjector<RecentTab> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<RecentTab> {

        }
    }

    /**
     * Exposes the builder as the factory that the class-keyed multibinding map returns for
     * RecentTab.
     */
    @Binds
    @IntoMap
    @ClassKey(RecentTab.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(RecentTabSubcomponent.Builder builder);
}
