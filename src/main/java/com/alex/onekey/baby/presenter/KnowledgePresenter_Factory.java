/*
 * Dagger factory that builds KnowledgePresenter. get() constructs the presenter with a DataManager
 * from the provider and then runs the members injector on it before returning it. Each call to
 * get() gives a new presenter, so the index paging state is not shared between instances.
 */
package com.alex.onekey.baby.presenter;

import com.alex.onekey.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class KnowledgePresenter_Factory implements Factory<KnowledgePresenter> {

  private final MembersInjector<KnowledgePresenter> membersInjector;
  private final Provider<DataManager> dataManagerProvider;

  public KnowledgePresenter_Factory(
      MembersInjector<KnowledgePresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    // These asserts check the arguments only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public KnowledgePresenter get() {
    KnowledgePresenter instance = new KnowledgePresenter(dataManagerProvider.get());
    // Member injection happens after construction, so no injected field can be used inside the
    // constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<KnowledgePresenter> create(
      MembersInjector<KnowledgePresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new KnowledgePresenter_Factory(membersInjector, dataManagerProvider);
  }
}
