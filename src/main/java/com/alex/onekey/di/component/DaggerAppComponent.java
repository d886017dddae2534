/*
 * Implements AppComponent as a chain of providers: one OkHttpClient feeds three Retrofit API
 * services, and these feed the RetrofitHelper behind the HttpHelper. A RealmHelper feeds the
 * DBHelper, and both helpers feed the DataManager. initialize() only creates the providers; the
 * first getDataManager() call pulls the whole chain and builds each object.
 */
package com.alex.onekey.di.component;

import com.alex.onekey.di.module.AppModule;
import com.alex.onekey.di.module.HttpModule;
import com.alex.onekey.model.DataManager;
import com.alex.onekey.model.db.DBHelper;
import com.alex.onekey.model.db.RealmHelper;
import com.alex.onekey.model.db.RealmHelper_Factory;
import com.alex.onekey.model.http.HttpHelper;
import com.alex.onekey.model.http.RetrofitHelper;
import com.alex.onekey.model.http.RetrofitHelper_Factory;
import com.alex.onekey.model.http.api.BabyApi;
import com.alex.onekey.model.http.api.PicApi;
import com.alex.onekey.model.http.api.ZHApi;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Written by hand in the shape of Dagger's output for AppComponent; every @Singleton binding is
 * built once, on first use.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<OkHttpClient> provideClientProvider;
  private Provider<ZHApi> provideZhiHuServiceProvider;
  private Provider<BabyApi> provideBabyServiceProvider;
  private Provider<PicApi> providePicServiceProvider;
  private Provider<RetrofitHelper> retrofitHelperProvider;
  private Provider<HttpHelper> provideHttpHelperProvider;
  private Provider<DBHelper> provideDBHelperProvider;
  private Provider<DataManager> provideDataManagerProvider;

  private DaggerAppComponent(final AppModule appModule, final HttpModule httpModule) {
    initialize(appModule, httpModule);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final AppModule appModule, final HttpModule httpModule) {
    // DoubleCheck memoises the result under a lock, so the client is created once and all three
    // API services share it.
    this.provideClientProvider = DoubleCheck.provider(httpModule::provideClient);
    this.provideZhiHuServiceProvider = DoubleCheck.provider(
        () -> httpModule.provideZhiHuService(provideClientProvider.get()));
    this.provideBabyServiceProvider = DoubleCheck.provider(
        () -> httpModule.provideBabyService(provideClientProvider.get()));
    this.providePicServiceProvider = DoubleCheck.provider(
        () -> httpModule.providePicService(provideClientProvider.get()));
    // Not memoised itself, but built once in practice because its only user here, the HttpHelper
    // provider, is memoised.
    this.retrofitHelperProvider = RetrofitHelper_Factory.create(
        provideZhiHuServiceProvider, provideBabyServiceProvider, providePicServiceProvider);
    this.provideHttpHelperProvider = DoubleCheck.provider(
        () -> appModule.provideHttpHelper(retrofitHelperProvider.get()));
    // The RealmHelper comes from its own factory call here, apart from the one made by
    // realmHelper().
    this.provideDBHelperProvider = DoubleCheck.provider(
        () -> appModule.provideDBHelper(RealmHelper_Factory.create().get()));
    this.provideDataManagerProvider = DoubleCheck.provider(
        () -> appModule.provideDataManager(provideHttpHelperProvider.get(), provideDBHelperProvider.get()));
  }

  @Override
  public DataManager getDataManager() {
    return provideDataManagerProvider.get();
  }

  @Override
  public RealmHelper realmHelper() {
    // Not cached by this component: each call goes through the factory again instead of reusing
    // the DBHelper binding's helper.
    return RealmHelper_Factory.create().get();
  }

  public static final class Builder {
    private AppModule appModule;
    private HttpModule httpModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder httpModule(HttpModule httpModule) {
      this.httpModule = Preconditions.checkNotNull(httpModule);
      return this;
    }

    public AppComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // The HTTP module is optional and defaults to a fresh HttpModule, while the app module must
      // be given.
      if (httpModule == null) {
        this.httpModule = new HttpModule();
      }
      return new DaggerAppComponent(appModule, httpModule);
    }
  }
}
