package com.lantenix.nailsdesigns.di;

import android.app.Application;
import android.content.Context;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class ApplicationModule {

    /**
     * Any request for a Context receives the bound Application.
     */
    @Binds
    abstract Context bindContext(Application application);

}
