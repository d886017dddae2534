/*
 * Builds RetrofitHelper for dependency injection from three providers, one per API interface. Each
 * get call asks every provider for its current value and constructs a new RetrofitHelper, so
 * whether API objects are shared depends on how those providers are scoped.
 */
package com.alex.onekey.model.http;

import com.alex.onekey.model.http.api.BabyApi;
import com.alex.onekey.model.http.api.PicApi;
import com.alex.onekey.model.http.api.ZHApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RetrofitHelper_Factory implements Factory<RetrofitHelper> {
  private final Provider<ZHApi> zhApiProvider;
  private final Provider<BabyApi> babyApiProvider;
  private final Provider<PicApi> picApiProvider;

  public RetrofitHelper_Factory(
      Provider<ZHApi> zhApiProvider,
      Provider<BabyApi> babyApiProvider,
      Provider<PicApi> picApiProvider) {
    // These null checks run only when the JVM has assertions enabled; otherwise a null provider
    // fails later, inside get.
    assert zhApiProvider != null;
    this.zhApiProvider = zhApiProvider;
    assert babyApiProvider != null;
    this.babyApiProvider = babyApiProvider;
    assert picApiProvider != null;
    this.picApiProvider = picApiProvider;
  }

  @Override
  public RetrofitHelper get() {
    return new RetrofitHelper(zhApiProvider.get(), babyApiProvider.get(), picApiProvider.get());
  }

  public static Factory<RetrofitHelper> create(
      Provider<ZHApi> zhApiProvider,
      Provider<BabyApi> babyApiProvider,
      Provider<PicApi> picApiProvider) {
    return new RetrofitHelper_Factory(zhApiProvider, babyApiProvider, picApiProvider);
  }
}
