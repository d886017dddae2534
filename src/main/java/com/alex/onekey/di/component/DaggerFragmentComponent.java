/*
 * Implements FragmentComponent for the picture, story and knowledge fragments. The builder takes
 * an AppComponent, and initialize() feeds a provider of its DataManager to one presenter factory
 * per fragment type. Each inject() writes a presenter from the matching factory into the
 * fragment's mPresenter. It keeps no state beyond these providers, so BaseFragment can build a
 * fresh component on each call.
 */
package com.alex.onekey.di.component;

import com.alex.onekey.baby.fragment.BabyPicFragment;
import com.alex.onekey.baby.fragment.BabyStoryFragment;
import com.alex.onekey.baby.fragment.BabyknowledgeFragment;
import com.alex.onekey.baby.presenter.KnowledgePresenter;
import com.alex.onekey.baby.presenter.KnowledgePresenter_Factory;
import com.alex.onekey.baby.presenter.PicPresenter;
import com.alex.onekey.baby.presenter.PicPresenter_Factory;
import com.alex.onekey.baby.presenter.StoryPresenter;
import com.alex.onekey.baby.presenter.StoryPresenter_Factory;
import com.alex.onekey.base.BaseFragment_MembersInjector;
import com.alex.onekey.model.DataManager;

import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Written by hand in the shape of Dagger's output for FragmentComponent: presenters are built from
 * the app component's DataManager, a new one for each injection.
 */
public final class DaggerFragmentComponent implements FragmentComponent {
  private Provider<DataManager> getDataManagerProvider;
  private Provider<PicPresenter> picPresenterProvider;
  private Provider<StoryPresenter> storyPresenterProvider;
  private Provider<KnowledgePresenter> knowledgePresenterProvider;

  private DaggerFragmentComponent(final AppComponent appComponent) {
    initialize(appComponent);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final AppComponent appComponent) {
    // Looks up the DataManager on every get(), so with DaggerAppComponent all presenters share its
    // memoised instance; a null result throws a NullPointerException.
    this.getDataManagerProvider = () -> Preconditions.checkNotNull(appComponent.getDataManager(),
        "Cannot return null from a non-@Nullable component method");
    // With noOp() the presenters receive only what their constructors take.
    this.picPresenterProvider = PicPresenter_Factory.create(MembersInjectors.<PicPresenter>noOp(), getDataManagerProvider);
    this.storyPresenterProvider = StoryPresenter_Factory.create(MembersInjectors.<StoryPresenter>noOp(), getDataManagerProvider);
    this.knowledgePresenterProvider = KnowledgePresenter_Factory.create(MembersInjectors.<KnowledgePresenter>noOp(), getDataManagerProvider);
  }

  @Override
  public void inject(BabyPicFragment babyPicFragment) {
    BaseFragment_MembersInjector.injectMPresenter(babyPicFragment, picPresenterProvider.get());
  }

  @Override
  public void inject(BabyStoryFragment babyStoryFragment) {
    BaseFragment_MembersInjector.injectMPresenter(babyStoryFragment, storyPresenterProvider.get());
  }

  @Override
  public void inject(BabyknowledgeFragment babyknowledgeFragment) {
    BaseFragment_MembersInjector.injectMPresenter(babyknowledgeFragment, knowledgePresenterProvider.get());
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Null is refused at once with a NullPointerException.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public FragmentComponent build() {
      // Throws IllegalStateException if appComponent() was never called.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerFragmentComponent(appComponent);
    }
  }
}
