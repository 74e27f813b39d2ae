package com.lantenix.nailsdesigns;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.lantenix.nailsdesigns.di.ApplicationComponent;
import com.lantenix.nailsdesigns.di.DaggerApplicationComponent;

import dagger.android.AndroidInjector;
import dagger.android.support.DaggerApplication;

public class NailsApplication extends DaggerApplication {

    private ApplicationComponent component;
    private Tracker tracker;

    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        component = DaggerApplicationComponent.builder().application(this).build();
        return component;
    }

    /**
     * The component that injected the application; it also injects each GridViewAdapter.
     */
    public ApplicationComponent getComponent() {
        return component;
    }

    /**
     * One analytics tracker for the whole app, made on the first call.
     */
    public synchronized Tracker getDefaultTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(getPackageName());
        }
        return tracker;
    }
}
