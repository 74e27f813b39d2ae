package com.lantenix.nailsdesigns;

import dagger.android.support.DaggerAppCompatActivity;

/**
 * Base of the app's injected activities.
 */
public abstract class BaseActivity extends DaggerAppCompatActivity {
}
