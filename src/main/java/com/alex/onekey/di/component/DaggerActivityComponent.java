/*
 * Implements ActivityComponent for the knowledge, story and picture-list activities. The builder
 * needs an AppComponent, and initialize() wires one provider of its DataManager into a factory for
 * each presenter. Each inject() asks the matching factory for a presenter and writes it into the
 * activity's mPresenter. It keeps no other state, so it can be built per activity, as BaseActivity
 * does.
 */
package com.alex.onekey.di.component;

import com.alex.onekey.baby.activity.KnowledgeActivity;
import com.alex.onekey.baby.activity.PicShowActivity;
import com.alex.onekey.baby.activity.StoryActivity;
import com.alex.onekey.baby.presenter.KnowDetailPresenter;
import com.alex.onekey.baby.presenter.KnowDetailPresenter_Factory;
import com.alex.onekey.baby.presenter.PicDetailPresenter;
import com.alex.onekey.baby.presenter.PicDetailPresenter_Factory;
import com.alex.onekey.baby.presenter.StoryDetailPresenter;
import com.alex.onekey.baby.presenter.StoryDetailPresenter_Factory;
import com.alex.onekey.base.BaseActivity_MembersInjector;
import com.alex.onekey.model.DataManager;

import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Written by hand in the shape of Dagger's output for ActivityComponent: presenters are built from
 * the app component's DataManager, a new one for each injection.
 */
public final class DaggerActivityComponent implements ActivityComponent {
  private Provider<DataManager> getDataManagerProvider;
  private Provider<KnowDetailPresenter> knowDetailPresenterProvider;
  private Provider<StoryDetailPresenter> storyDetailPresenterProvider;
  private Provider<PicDetailPresenter> picDetailPresenterProvider;

  private DaggerActivityComponent(final AppComponent appComponent) {
    initialize(appComponent);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final AppComponent appComponent) {
    // Asks the app component for its DataManager on every get(), and throws a NullPointerException
    // if that is null; with DaggerAppComponent this is always the same memoised instance.
    this.getDataManagerProvider = () -> Preconditions.checkNotNull(appComponent.getDataManager(),
        "Cannot return null from a non-@Nullable component method");
    // The no-op members injector means the presenters get only their constructor arguments, no
    // field injection.
    this.knowDetailPresenterProvider = KnowDetailPresenter_Factory.create(MembersInjectors.<KnowDetailPresenter>noOp(), getDataManagerProvider);
    this.storyDetailPresenterProvider = StoryDetailPresenter_Factory.create(MembersInjectors.<StoryDetailPresenter>noOp(), getDataManagerProvider);
    this.picDetailPresenterProvider = PicDetailPresenter_Factory.create(MembersInjectors.<PicDetailPresenter>noOp(), getDataManagerProvider);
  }

  @Override
  public void inject(KnowledgeActivity knowledgeActivity) {
    BaseActivity_MembersInjector.injectMPresenter(knowledgeActivity, knowDetailPresenterProvider.get());
  }

  @Override
  public void inject(StoryActivity storyActivity) {
    BaseActivity_MembersInjector.injectMPresenter(storyActivity, storyDetailPresenterProvider.get());
  }

  @Override
  public void inject(PicShowActivity picShowActivity) {
    BaseActivity_MembersInjector.injectMPresenter(picShowActivity, picDetailPresenterProvider.get());
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null app component is refused here, and build() throws if it was never set.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public ActivityComponent build() {
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerActivityComponent(appComponent);
    }
  }
}
