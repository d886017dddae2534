/*
 * Dagger factory that builds KnowDetailPresenter. get() takes a DataManager from the provider,
 * constructs the presenter with it, and runs the members injector on the new instance before
 * returning it. Each call to get() creates a new presenter.
 */
package com.alex.onekey.baby.presenter;

import com.alex.onekey.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class KnowDetailPresenter_Factory implements Factory<KnowDetailPresenter> {

  private final MembersInjector<KnowDetailPresenter> membersInjector;
  private final Provider<DataManager> managerProvider;

  public KnowDetailPresenter_Factory(
      MembersInjector<KnowDetailPresenter> membersInjector,
      Provider<DataManager> managerProvider) {
    // These asserts run only when assertions are enabled, so without them a null provider is
    // stored and fails later.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert managerProvider != null;
    this.managerProvider = managerProvider;
  }

  @Override
  public KnowDetailPresenter get() {
    KnowDetailPresenter instance = new KnowDetailPresenter(managerProvider.get());
    // Member injection runs after construction, so injected fields are still unset inside the
    // constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<KnowDetailPresenter> create(
      MembersInjector<KnowDetailPresenter> membersInjector,
      Provider<DataManager> managerProvider) {
    return new KnowDetailPresenter_Factory(membersInjector, managerProvider);
  }
}
