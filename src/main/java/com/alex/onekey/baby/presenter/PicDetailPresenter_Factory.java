/*
 * Builds a new PicDetailPresenter on each get call. It passes a DataManager from the provider to
 * the constructor, then runs the members injector on the new instance before returning it. create
 * is a static shorthand for the constructor.
 */
package com.alex.onekey.baby.presenter;

import com.alex.onekey.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PicDetailPresenter_Factory implements Factory<PicDetailPresenter> {
  private final MembersInjector<PicDetailPresenter> membersInjector;
  private final Provider<DataManager> managerProvider;

  public PicDetailPresenter_Factory(
      MembersInjector<PicDetailPresenter> membersInjector,
      Provider<DataManager> managerProvider) {
    // Java asserts run only when assertions are enabled; otherwise a null argument passes here and
    // fails later in get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert managerProvider != null;
    this.managerProvider = managerProvider;
  }

  @Override
  public PicDetailPresenter get() {
    PicDetailPresenter instance = new PicDetailPresenter(managerProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PicDetailPresenter> create(
      MembersInjector<PicDetailPresenter> membersInjector,
      Provider<DataManager> managerProvider) {
    return new PicDetailPresenter_Factory(membersInjector, managerProvider);
  }
}
