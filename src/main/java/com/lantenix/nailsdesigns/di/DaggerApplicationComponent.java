/*
 * Assembles the app's dependency graph. The root component keeps the Application, memoized
 * DataManager, BillingManager and AdManager providers, and one subcomponent builder provider per
 * activity. Activities and tab fragments are injected through DispatchingAndroidInjector, which
 * picks a builder by the runtime class of the object and builds a fresh subcomponent for it. The
 * root map covers the four activities, and MainActivity's subcomponent, which HomeActivity also
 * reuses, adds ColorsTab and RecentTab. Use builder(), pass the Application, call build(), and
 * then inject the NailsApplication.
 */
package com.lantenix.nailsdesigns.di;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;

import android.content.SharedPreferences;

import ads.AdManager;
import billing.BillingManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lantenix.nailsdesigns.MainActivity;
import com.lantenix.nailsdesigns.MainActivity_MembersInjector;
import com.lantenix.nailsdesigns.NailsApplication;
import com.lantenix.nailsdesigns.purchase.PurchaseActivity;
import com.lantenix.nailsdesigns.adapters.GridViewAdapter;
import com.lantenix.nailsdesigns.adapters.GridViewAdapter_MembersInjector;
import com.lantenix.nailsdesigns.manager.DataManager;
import com.lantenix.nailsdesigns.manager.DataManager_Factory;
import com.lantenix.nailsdesigns.tabs.ColorsTab;
import com.lantenix.nailsdesigns.details.NailDetailsActivity;
import com.lantenix.nailsdesigns.home.HomeActivity;
import com.lantenix.nailsdesigns.tabs.RecentTab;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * Suppresses the unchecked warnings from the raw (Provider) casts used to fill the injector maps.
 */
@SuppressWarnings("unchecked")
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * One builder provider per activity. These four fields are the values of the root injector map
   * and are reused by MainActivity's six-entry map.
   */
  private Provider<ActivityBuilderModule_MainActivity.MainActivitySubcomponent.Builder>
      mainActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilderModule_NailDetailsActivity.NailDetailsActivitySubcomponent.Builder>
      nailDetailsActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilderModule_PurchaseActivity.PurchaseActivitySubcomponent.Builder>
      purchaseActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilderModule_HomeActivity.HomeActivitySubcomponent.Builder>
      homeActivitySubcomponentBuilderProvider;

  /**
   * Wrapped in DoubleCheck, so only the first get() creates a DataManager and every later get()
   * returns that same one.
   */
  private Provider<DataManager> dataManagerProvider;

  /**
   * Copied from the builder in initialize; the BillingManager lambda and the preferences and
   * analytics helpers all read this field.
   */
  private Application application;

  /**
   * Handed to PurchaseActivity, to HomeActivity and to the AdManager.
   */
  private Provider<BillingManager> billingManagerProvider;

  /**
   * Only HomeActivity receives the AdManager.
   */
  private Provider<AdManager> adManagerProvider;

  /**
   * Private, so instances come only from Builder.build(), after the Application has been checked.
   */
  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns a new, empty builder; application(...) must be called on it before build().
   */
  public static ApplicationComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Maps each activity class to the provider of its subcomponent builder. A new four-entry map is
   * built on every call.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    // The raw casts are needed because Java generics are invariant: Provider<X.Builder> is not a
    // Provider<AndroidInjector.Factory<?>>, even though each builder is such a factory.
    return MapBuilder
        .<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(4)
        .put(MainActivity.class, (Provider) mainActivitySubcomponentBuilderProvider)
        .put(NailDetailsActivity.class, (Provider) nailDetailsActivitySubcomponentBuilderProvider)
        .put(PurchaseActivity.class, (Provider) purchaseActivitySubcomponentBuilderProvider)
        .put(HomeActivity.class, (Provider) homeActivitySubcomponentBuilderProvider)
        .build();
  }

  /**
   * The one injector of dagger-android 2.44: the class-keyed map is filled, the string-keyed map
   * is empty.
   */
  private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
    // Wraps a newly built map on each call; an object whose class is not a key in the map cannot
    // be injected through this injector.
    return DispatchingAndroidInjector_Factory.newInstance(
        getMapOfClassOfAndProviderOfFactoryOf(),
        Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Not memoized: each get() returns a new builder, so every activity instance gets its own
    // subcomponent.
    this.mainActivitySubcomponentBuilderProvider =
        new Provider<ActivityBuilderModule_MainActivity.MainActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilderModule_MainActivity.MainActivitySubcomponent.Builder get() {
            return new MainActivitySubcomponentBuilder();
          }
        };
    this.nailDetailsActivitySubcomponentBuilderProvider =
        new Provider<
            ActivityBuilderModule_NailDetailsActivity.NailDetailsActivitySubcomponent.Builder>() {
          @Override
          public
              ActivityBuilderModule_NailDetailsActivity.NailDetailsActivitySubcomponent.Builder get() {
            return new NailDetailsActivitySubcomponentBuilder();
          }
        };
    this.purchaseActivitySubcomponentBuilderProvider =
        new Provider<
            ActivityBuilderModule_PurchaseActivity.PurchaseActivitySubcomponent.Builder>() {
          @Override
          public
              ActivityBuilderModule_PurchaseActivity.PurchaseActivitySubcomponent.Builder get() {
            return new PurchaseActivitySubcomponentBuilder();
          }
        };
    // DataManager_Factory.create() supplies the construction, and the DoubleCheck wrapper is what
    // makes the instance shared.
    this.dataManagerProvider = DoubleCheck.provider(DataManager_Factory.create());
    this.homeActivitySubcomponentBuilderProvider =
        new Provider<ActivityBuilderModule_HomeActivity.HomeActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilderModule_HomeActivity.HomeActivitySubcomponent.Builder get() {
            return new HomeActivitySubcomponentBuilder();
          }
        };
    // The lambdas below read this field when their get() first runs, not when they are created,
    // and by then initialize has finished.
    this.application = builder.application;
    // One billing manager and one ad manager for the whole app.
    this.billingManagerProvider = DoubleCheck.provider(() -> new BillingManager(application));
    // Creating the AdManager calls billingManagerProvider.get(), so the ad manager holds the same
    // BillingManager that PurchaseActivity and HomeActivity get.
    this.adManagerProvider = DoubleCheck.provider(
        () -> new AdManager(getSharedPreferences(), billingManagerProvider.get()));
  }

  /**
   * Not memoized here: each call goes back to ApplicationModule, which asks the Application for
   * the preferences file by name.
   */
  private SharedPreferences getSharedPreferences() {
    return ApplicationModule.provideSharedPreferences(application);
  }

  /**
   * Also not memoized; each call asks FirebaseAnalytics for the instance bound to the Application.
   */
  private FirebaseAnalytics getFirebaseAnalytics() {
    return ApplicationModule.provideFirebaseAnalytics(application);
  }

  @Override
  public void inject(NailsApplication application) {
    injectNailsApplication(application);
  }

  @Override
  public void inject(GridViewAdapter galleryAdapter) {
    injectGridViewAdapter(galleryAdapter);
  }

  /**
   * The application gets the one dispatching injector.
   */
  private NailsApplication injectNailsApplication(NailsApplication instance) {
    DaggerApplication_MembersInjector.injectAndroidInjector(
        instance, getDispatchingAndroidInjectorOfObject());
    return instance;
  }

  /**
   * Only the DataManager is set on the adapter. The adapter has no subcomponent, so the root
   * injects it directly with the same instance MainActivity gets.
   */
  private GridViewAdapter injectGridViewAdapter(GridViewAdapter instance) {
    GridViewAdapter_MembersInjector.injectDataManager(
        instance, dataManagerProvider.get());
    return instance;
  }

  /**
   * application(null) fails at once in Preconditions.checkNotNull, and build() with no
   * application() call throws IllegalStateException naming android.app.Application.
   */
  private static final class Builder implements ApplicationComponent.Builder {
    private Application application;

    private Builder() {}

    @Override
    public ApplicationComponent build() {
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    @Override
    public Builder application(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }
  }

  /**
   * Android injection passes the activity to seedInstance and then calls build(). build() with no
   * seed throws IllegalStateException, and seedInstance rejects a null seed.
   */
  private final class MainActivitySubcomponentBuilder
      extends ActivityBuilderModule_MainActivity.MainActivitySubcomponent.Builder {
    private MainActivity seedInstance;

    @Override
    public ActivityBuilderModule_MainActivity.MainActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
      }
      return new MainActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MainActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * There is one subcomponent per MainActivity. It adds ColorsTab and RecentTab injectors to the
   * four activity entries from the root.
   */
  private final class MainActivitySubcomponentImpl
      implements ActivityBuilderModule_MainActivity.MainActivitySubcomponent {
    /**
     * Set once in initialize; each get() returns a new tab builder, so each ColorsTab or RecentTab
     * fragment gets its own subcomponent.
     */
    private Provider<MainActivityModule_ColorsTab.ColorsTabSubcomponent.Builder>
        colorsTabSubcomponentBuilderProvider;
  
    private Provider<MainActivityModule_RecentTab.RecentTabSubcomponent.Builder>
        recentTabSubcomponentBuilderProvider;
  
    /**
     * initialize does not read the builder, which is why HomeActivity can create this class with
     * null.
     */
    private MainActivitySubcomponentImpl(MainActivitySubcomponentBuilder builder) {
      initialize(builder);
    }
  
    /**
     * This map has six entries: the four root activity providers plus the two tab providers
     * owned here. Fragment lookups inside MainActivity can therefore reach ColorsTab and
     * RecentTab.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      // The four activity entries reuse the root fields, so a lookup for an activity class gets
      // builders from the same providers as the root map.
      return MapBuilder
          .<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(6)
          .put(
              MainActivity.class,
              (Provider) DaggerApplicationComponent.this.mainActivitySubcomponentBuilderProvider)
          .put(
              NailDetailsActivity.class,
              (Provider) DaggerApplicationComponent.this.nailDetailsActivitySubcomponentBuilderProvider)
          .put(
              PurchaseActivity.class,
              (Provider) DaggerApplicationComponent.this.purchaseActivitySubcomponentBuilderProvider)
          .put(
              HomeActivity.class,
              (Provider) DaggerApplicationComponent.this.homeActivitySubcomponentBuilderProvider)
          .put(ColorsTab.class, (Provider) colorsTabSubcomponentBuilderProvider)
          .put(RecentTab.class, (Provider) recentTabSubcomponentBuilderProvider)
          .build();
    }
  
    /**
     * Fragments of MainActivity are dispatched through the six-entry map above.
     */
    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(
          getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }
  
    @SuppressWarnings("unchecked")
    private void initialize(final MainActivitySubcomponentBuilder builder) {
      // These tab providers are created anew for each subcomponent, whereas all MainActivity
      // subcomponents share the root's activity providers.
      this.colorsTabSubcomponentBuilderProvider =
          new Provider<MainActivityModule_ColorsTab.ColorsTabSubcomponent.Builder>() {
            @Override
            public MainActivityModule_ColorsTab.ColorsTabSubcomponent.Builder get() {
              return new ColorsTabSubcomponentBuilder();
            }
          };
      this.recentTabSubcomponentBuilderProvider =
          new Provider<MainActivityModule_RecentTab.RecentTabSubcomponent.Builder>() {
            @Override
            public MainActivityModule_RecentTab.RecentTabSubcomponent.Builder get() {
              return new RecentTabSubcomponentBuilder();
            }
          };
    }
  
    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }
  
    /**
     * The fragment injector is set first. DataManager then comes from the root provider, so it is
     * the same instance GridViewAdapter gets.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          instance, getDispatchingAndroidInjectorOfObject());
      // Example: two MainActivity instances each get a new subcomponent and injector map, but both
      // receive the one DataManager from the root.
      MainActivity_MembersInjector.injectDataManager(
          instance, DaggerApplicationComponent.this.dataManagerProvider.get());
      return instance;
    }
  
    /**
     * Same contract as the activity builders: seedInstance rejects null, and build() before a seed
     * throws IllegalStateException naming ColorsTab.
     */
    private final class ColorsTabSubcomponentBuilder
        extends MainActivityModule_ColorsTab.ColorsTabSubcomponent.Builder {
      private ColorsTab seedInstance;
  
      @Override
      public MainActivityModule_ColorsTab.ColorsTabSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(ColorsTab.class.getCanonicalName() + " must be set");
        }
        return new ColorsTabSubcomponentImpl(this);
      }
  
      @Override
      public void seedInstance(ColorsTab instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }
  
    private final class ColorsTabSubcomponentImpl
        implements MainActivityModule_ColorsTab.ColorsTabSubcomponent {
      private ColorsTabSubcomponentImpl(ColorsTabSubcomponentBuilder builder) {}
  
      @Override
      public void inject(ColorsTab tab) {}
    }
  
    /**
     * Mirrors the ColorsTab builder for RecentTab.
     */
    private final class RecentTabSubcomponentBuilder
        extends MainActivityModule_RecentTab.RecentTabSubcomponent.Builder {
      private RecentTab seedInstance;
  
      @Override
      public MainActivityModule_RecentTab.RecentTabSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(RecentTab.class.getCanonicalName() + " must be set");
        }
        return new RecentTabSubcomponentImpl(this);
      }
  
      @Override
      public void seedInstance(RecentTab instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }
  
    private final class RecentTabSubcomponentImpl
        implements MainActivityModule_RecentTab.RecentTabSubcomponent {
      private RecentTabSubcomponentImpl(RecentTabSubcomponentBuilder builder) {}
  
      @Override
      public void inject(RecentTab tab) {}
    }
  }

  /**
   * seedInstance must be given a non-null NailDetailsActivity before build().
   */
  private final class NailDetailsActivitySubcomponentBuilder
      extends ActivityBuilderModule_NailDetailsActivity.NailDetailsActivitySubcomponent.Builder {
    /**
     * Held only for the null check in build().
     */
    private NailDetailsActivity seedInstance;

    @Override
    public ActivityBuilderModule_NailDetailsActivity.NailDetailsActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            NailDetailsActivity.class.getCanonicalName() + " must be set");
      }
      return new NailDetailsActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(NailDetailsActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * A non-static inner class, so its injection method can call the root's
   * getDispatchingAndroidInjectorOfObject and getSharedPreferences.
   */
  private final class NailDetailsActivitySubcomponentImpl
      implements ActivityBuilderModule_NailDetailsActivity.NailDetailsActivitySubcomponent {
    /**
     * The builder is ignored; everything this subcomponent injects comes from the enclosing root.
     */
    private NailDetailsActivitySubcomponentImpl(NailDetailsActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(NailDetailsActivity activity) {
      injectNailDetailsActivity(activity);
    }

    /**
     * The fragment injectors come from the root component's four-entry map, so no tab injectors
     * are reachable from this activity.
     */
    private NailDetailsActivity injectNailDetailsActivity(NailDetailsActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          instance, getDispatchingAndroidInjectorOfObject());
      // Preferences are set through a setter after the injector, and getSharedPreferences makes a
      // new lookup on each injection.
      instance.setSharedPreferences(getSharedPreferences());
      return instance;
    }
  }

  /**
   * Mirrors the other activity builders: null seeds are rejected, and build() needs a seed.
   */
  private final class PurchaseActivitySubcomponentBuilder
      extends ActivityBuilderModule_PurchaseActivity.PurchaseActivitySubcomponent.Builder {
    private PurchaseActivity seedInstance;

    @Override
    public ActivityBuilderModule_PurchaseActivity.PurchaseActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(PurchaseActivity.class.getCanonicalName() + " must be set");
      }
      return new PurchaseActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PurchaseActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class PurchaseActivitySubcomponentImpl
      implements ActivityBuilderModule_PurchaseActivity.PurchaseActivitySubcomponent {
    private PurchaseActivitySubcomponentImpl(PurchaseActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(PurchaseActivity activity) {
      injectPurchaseActivity(activity);
    }

    /**
     * The fragment injectors come from the root component's four-entry map, so no tab injectors
     * are reachable from this activity.
     */
    private PurchaseActivity injectPurchaseActivity(PurchaseActivity instance) {
      // The fragment injector is set first, and then the billing manager and analytics are set
      // through setters.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          instance, getDispatchingAndroidInjectorOfObject());
      // The BillingManager is the memoized root instance, while analytics is looked up fresh on
      // each injection.
      instance.setBillingManager(billingManagerProvider.get());
      instance.setAnalytics(getFirebaseAnalytics());
      return instance;
    }
  }

  /**
   * seedInstance must be given a non-null HomeActivity before build().
   */
  private final class HomeActivitySubcomponentBuilder
      extends ActivityBuilderModule_HomeActivity.HomeActivitySubcomponent.Builder {
    private HomeActivity seedInstance;

    @Override
    public ActivityBuilderModule_HomeActivity.HomeActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(HomeActivity.class.getCanonicalName() + " must be set");
      }
      // The seed is only checked here; HomeActivitySubcomponentImpl takes no constructor
      // arguments.
      return new HomeActivitySubcomponentImpl();
    }

    @Override
    public void seedInstance(HomeActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * HomeActivity installs the same tab module as MainActivity, so its fragments are dispatched
   * through the same six-entry map.
   */
  private final class HomeActivitySubcomponentImpl
      implements ActivityBuilderModule_HomeActivity.HomeActivitySubcomponent {
    /**
     * Each HomeActivity subcomponent makes its own instance here, so it gets its own pair of tab
     * builder providers; only this object's dispatching injector is used.
     */
    private final MainActivitySubcomponentImpl tabs = new MainActivitySubcomponentImpl(null);

    @Override
    public void inject(HomeActivity activity) {
      // Set before the setters below, in the same order used for MainActivity.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          activity, tabs.getDispatchingAndroidInjectorOfObject());
      // Preferences and analytics are fresh lookups through ApplicationModule, while the ad and
      // billing managers are root singletons.
      activity.setPrefs(getSharedPreferences());
      activity.setAnalytics(getFirebaseAnalytics());
      // This get() creates the AdManager on first use, and with it the BillingManager, so the next
      // line receives that same BillingManager.
      activity.setAdManager(adManagerProvider.get());
      activity.setBillingManager(billingManagerProvider.get());
    }
  }
}
