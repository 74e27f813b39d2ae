package com.lantenix.nailsdesigns.di;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;

import com.lantenix.nailsdesigns.MainActivity;
import com.lantenix.nailsdesigns.MainActivity_MembersInjector;
import com.lantenix.nailsdesigns.NailsApplication;
import com.lantenix.nailsdesigns.PurchaseActivity;
import com.lantenix.nailsdesigns.adapters.GridViewAdapter;
import com.lantenix.nailsdesigns.adapters.GridViewAdapter_MembersInjector;
import com.lantenix.nailsdesigns.manager.DataManager;
import com.lantenix.nailsdesigns.manager.DataManager_Factory;
import com.lantenix.nailsdesigns.tabs.ColorsTab;
import com.lantenix.nailsdesigns.tabs.PhotoViewActivity;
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
 * Root component. It holds a builder provider for each activity subcomponent and one DataManager
 * shared by every injection.
 */
@SuppressWarnings("unchecked")
public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<ActivityBuilderModule_MainActivity.MainActivitySubcomponent.Builder>
      mainActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilderModule_PhotoViewActivity.PhotoViewActivitySubcomponent.Builder>
      photoViewActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilderModule_PurchaseActivity.PurchaseActivitySubcomponent.Builder>
      purchaseActivitySubcomponentBuilderProvider;

  private Provider<DataManager> dataManagerProvider;

  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * The returned builder needs a non-null Application before build() succeeds.
   */
  public static ApplicationComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Maps each activity class to the provider of its subcomponent builder. A new three-entry map is
   * built on every call.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    return MapBuilder
        .<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(3)
        .put(MainActivity.class, (Provider) mainActivitySubcomponentBuilderProvider)
        .put(PhotoViewActivity.class, (Provider) photoViewActivitySubcomponentBuilderProvider)
        .put(PurchaseActivity.class, (Provider) purchaseActivitySubcomponentBuilderProvider)
        .build();
  }

  /**
   * Only the first map is filled; the other three are passed empty.
   */
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf(),
        Collections.<Class<?>, Provider<AndroidInjector.Factory<?>>>emptyMap(),
        Collections.<Class<?>, Provider<AndroidInjector.Factory<?>>>emptyMap(),
        Collections.<Class<?>, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  /**
   * This and the following framework injectors are built the same way, each from the same
   * three-entry activity map.
   */
  private DispatchingAndroidInjector<BroadcastReceiver>
      getDispatchingAndroidInjectorOfBroadcastReceiver() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf(),
        Collections.<Class<?>, Provider<AndroidInjector.Factory<?>>>emptyMap(),
        Collections.<Class<?>, Provider<AndroidInjector.Factory<?>>>emptyMap(),
        Collections.<Class<?>, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf(),
        Collections.<Class<?>, Provider<AndroidInjector.Factory<?>>>emptyMap(),
        Collections.<Class<?>, Provider<AndroidInjector.Factory<?>>>emptyMap(),
        Collections.<Class<?>, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  private DispatchingAndroidInjector<Service> getDispatchingAndroidInjectorOfService() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf(),
        Collections.<Class<?>, Provider<AndroidInjector.Factory<?>>>emptyMap(),
        Collections.<Class<?>, Provider<AndroidInjector.Factory<?>>>emptyMap(),
        Collections.<Class<?>, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  private DispatchingAndroidInjector<ContentProvider>
      getDispatchingAndroidInjectorOfContentProvider() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf(),
        Collections.<Class<?>, Provider<AndroidInjector.Factory<?>>>emptyMap(),
        Collections.<Class<?>, Provider<AndroidInjector.Factory<?>>>emptyMap(),
        Collections.<Class<?>, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  private DispatchingAndroidInjector<androidx.fragment.app.Fragment>
      getDispatchingAndroidInjectorOfSupportFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf(),
        Collections.<Class<?>, Provider<AndroidInjector.Factory<?>>>emptyMap(),
        Collections.<Class<?>, Provider<AndroidInjector.Factory<?>>>emptyMap(),
        Collections.<Class<?>, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Each get() returns a new builder, so every activity instance gets its own subcomponent.
    this.mainActivitySubcomponentBuilderProvider =
        new Provider<ActivityBuilderModule_MainActivity.MainActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilderModule_MainActivity.MainActivitySubcomponent.Builder get() {
            return new MainActivitySubcomponentBuilder();
          }
        };
    this.photoViewActivitySubcomponentBuilderProvider =
        new Provider<
            ActivityBuilderModule_PhotoViewActivity.PhotoViewActivitySubcomponent.Builder>() {
          @Override
          public
              ActivityBuilderModule_PhotoViewActivity.PhotoViewActivitySubcomponent.Builder get() {
            return new PhotoViewActivitySubcomponentBuilder();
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
    // DoubleCheck creates DataManager on the first get() and returns that same instance
    // afterwards. MainActivity and every GridViewAdapter therefore share one DataManager.
    this.dataManagerProvider = DoubleCheck.provider(DataManager_Factory.create());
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
   * The five framework injectors are set first. injectSetInjected then marks the application as
   * injected, so it is not injected again. The support-library fragment injector is set last.
   */
  private NailsApplication injectNailsApplication(NailsApplication instance) {
    DaggerApplication_MembersInjector.injectActivityInjector(
        instance, getDispatchingAndroidInjectorOfActivity());
    DaggerApplication_MembersInjector.injectBroadcastReceiverInjector(
        instance, getDispatchingAndroidInjectorOfBroadcastReceiver());
    DaggerApplication_MembersInjector.injectFragmentInjector(
        instance, getDispatchingAndroidInjectorOfFragment());
    DaggerApplication_MembersInjector.injectServiceInjector(
        instance, getDispatchingAndroidInjectorOfService());
    DaggerApplication_MembersInjector.injectContentProviderInjector(
        instance, getDispatchingAndroidInjectorOfContentProvider());
    DaggerApplication_MembersInjector.injectSetInjected(instance);
    dagger.android.support.DaggerApplication_MembersInjector.injectSupportFragmentInjector(
        instance, getDispatchingAndroidInjectorOfSupportFragment());
    return instance;
  }

  /**
   * Every adapter receives the single DataManager from the double-checked provider.
   */
  private GridViewAdapter injectGridViewAdapter(GridViewAdapter instance) {
    GridViewAdapter_MembersInjector.injectDataManager(
        instance, dataManagerProvider.get());
    return instance;
  }

  /**
   * build() throws if application() was never called. application() rejects null.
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
   * seedInstance must be given a non-null MainActivity before build(); otherwise build() throws
   * IllegalStateException.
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
   * three activity entries from the root.
   */
  private final class MainActivitySubcomponentImpl
      implements ActivityBuilderModule_MainActivity.MainActivitySubcomponent {
    private Provider<MainActivityModule_ColorsTab.ColorsTabSubcomponent.Builder>
        colorsTabSubcomponentBuilderProvider;
  
    private Provider<MainActivityModule_RecentTab.RecentTabSubcomponent.Builder>
        recentTabSubcomponentBuilderProvider;
  
    private MainActivitySubcomponentImpl(MainActivitySubcomponentBuilder builder) {
      initialize(builder);
    }
  
    /**
     * This map has five entries: the three root activity providers plus the two tab providers
     * owned here. Fragment lookups inside MainActivity can therefore reach ColorsTab and
     * RecentTab.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      return MapBuilder
          .<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(5)
          .put(
              MainActivity.class,
              (Provider) DaggerApplicationComponent.this.mainActivitySubcomponentBuilderProvider)
          .put(
              PhotoViewActivity.class,
              (Provider) DaggerApplicationComponent.this.photoViewActivitySubcomponentBuilderProvider)
          .put(
              PurchaseActivity.class,
              (Provider) DaggerApplicationComponent.this.purchaseActivitySubcomponentBuilderProvider)
          .put(ColorsTab.class, (Provider) colorsTabSubcomponentBuilderProvider)
          .put(RecentTab.class, (Provider) recentTabSubcomponentBuilderProvider)
          .build();
    }
  
    /**
     * Support fragments of MainActivity are dispatched through the five-entry map above.
     */
    private DispatchingAndroidInjector<androidx.fragment.app.Fragment>
        getDispatchingAndroidInjectorOfSupportFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.<Class<?>, Provider<AndroidInjector.Factory<?>>>emptyMap(),
          Collections.<Class<?>, Provider<AndroidInjector.Factory<?>>>emptyMap(),
          Collections.<Class<?>, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }
  
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.<Class<?>, Provider<AndroidInjector.Factory<?>>>emptyMap(),
          Collections.<Class<?>, Provider<AndroidInjector.Factory<?>>>emptyMap(),
          Collections.<Class<?>, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }
  
    @SuppressWarnings("unchecked")
    private void initialize(final MainActivitySubcomponentBuilder builder) {
      // Each get() returns a new builder, so every tab instance gets its own subcomponent.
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
     * Fragment injectors are set first. DataManager then comes from the root provider, so it is
     * the same instance GridViewAdapter gets.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfSupportFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      MainActivity_MembersInjector.injectDataManager(
          instance, DaggerApplicationComponent.this.dataManagerProvider.get());
      return instance;
    }
  
    /**
     * seedInstance must be given a non-null ColorsTab before build().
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
  
    /**
     * inject leaves the tab unchanged. The subcomponent only gives the dispatching injector a
     * factory for ColorsTab.
     */
    private final class ColorsTabSubcomponentImpl
        implements MainActivityModule_ColorsTab.ColorsTabSubcomponent {
      private ColorsTabSubcomponentImpl(ColorsTabSubcomponentBuilder builder) {}
  
      @Override
      public void inject(ColorsTab tab) {}
    }
  
    /**
     * seedInstance must be given a non-null RecentTab before build().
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
  
    /**
     * inject leaves the tab unchanged. The subcomponent only gives the dispatching injector a
     * factory for RecentTab.
     */
    private final class RecentTabSubcomponentImpl
        implements MainActivityModule_RecentTab.RecentTabSubcomponent {
      private RecentTabSubcomponentImpl(RecentTabSubcomponentBuilder builder) {}
  
      @Override
      public void inject(RecentTab tab) {}
    }
  }

  /**
   * seedInstance must be given a non-null PhotoViewActivity before build().
   */
  private final class PhotoViewActivitySubcomponentBuilder
      extends ActivityBuilderModule_PhotoViewActivity.PhotoViewActivitySubcomponent.Builder {
    private PhotoViewActivity seedInstance;

    @Override
    public ActivityBuilderModule_PhotoViewActivity.PhotoViewActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            PhotoViewActivity.class.getCanonicalName() + " must be set");
      }
      return new PhotoViewActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PhotoViewActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class PhotoViewActivitySubcomponentImpl
      implements ActivityBuilderModule_PhotoViewActivity.PhotoViewActivitySubcomponent {
    private PhotoViewActivitySubcomponentImpl(PhotoViewActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(PhotoViewActivity activity) {
      injectPhotoViewActivity(activity);
    }

    /**
     * The fragment injectors come from the root component's three-entry map, so no tab injectors
     * are reachable from this activity.
     */
    private PhotoViewActivity injectPhotoViewActivity(PhotoViewActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfSupportFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      return instance;
    }
  }

  /**
   * seedInstance must be given a non-null PurchaseActivity before build().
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
     * The fragment injectors come from the root component's three-entry map, so no tab injectors
     * are reachable from this activity.
     */
    private PurchaseActivity injectPurchaseActivity(PurchaseActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfSupportFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      return instance;
    }
  }
}
