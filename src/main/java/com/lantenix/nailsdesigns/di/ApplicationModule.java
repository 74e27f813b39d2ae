/*
 * Derives app-wide objects from the bound Application: Context requests resolve to it, and the
 * preferences file and analytics instance are obtained from it on each provision.
 */
package com.lantenix.nailsdesigns.di;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lantenix.nailsdesigns.R;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class ApplicationModule {

    @Binds
    abstract Context bindContext(Application application);

    /**
     * The app's one preferences file, the same that MainActivity reads and writes.
     */
    @Provides
    static SharedPreferences provideSharedPreferences(Application application) {
        // The file name comes from the string resource preferences_name, and MODE_PRIVATE keeps
        // the file to this app.
        return application.getSharedPreferences(application.getString(R.string.preferences_name), Context.MODE_PRIVATE);
    }

    @Provides
    static FirebaseAnalytics provideFirebaseAnalytics(Application application) {
        return FirebaseAnalytics.getInstance(application);
    }

}
