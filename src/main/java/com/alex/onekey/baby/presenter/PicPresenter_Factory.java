/*
 * Supplies a new PicPresenter on every get call. It passes a DataManager from its provider to the
 * constructor and then applies the members injector, so constructor injection always comes before
 * member injection.
 */
package com.alex.onekey.baby.presenter;

import com.alex.onekey.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PicPresenter_Factory implements Factory<PicPresenter> {
  private final MembersInjector<PicPresenter> membersInjector;
  private final Provider<DataManager> dataManagerProvider;

  public PicPresenter_Factory(
      MembersInjector<PicPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    // Java asserts run only when assertions are enabled, so otherwise null arguments are not
    // rejected here.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public PicPresenter get() {
    PicPresenter instance = new PicPresenter(dataManagerProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PicPresenter> create(
      MembersInjector<PicPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new PicPresenter_Factory(membersInjector, dataManagerProvider);
  }
}
