package com.alex.onekey.baby.presenter;

import com.alex.onekey.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a StoryPresenter. get() takes a DataManager from the provider,
 * constructs the presenter and then applies member injection.
 */
public final class StoryPresenter_Factory implements Factory<StoryPresenter> {

    private final MembersInjector<StoryPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public StoryPresenter_Factory(MembersInjector<StoryPresenter> membersInjector,
                              Provider<DataManager> dataManagerProvider  ) {
        // These null checks only take effect when the JVM has assertions enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public StoryPresenter get() {
        StoryPresenter storyPresenter =
        new StoryPresenter(dataManagerProvider.get());
        // Member injection runs after the constructor, so injected fields are not yet set inside
        // the constructor.
        membersInjector.injectMembers(storyPresenter);
        return storyPresenter;
    }

    /**
     * This static helper only wraps the constructor. The two providers are stored, and nothing is
     * resolved until get() is called.
     */
    public static Factory<StoryPresenter> create(MembersInjector<StoryPresenter> membersInjector,
                                                 Provider<DataManager> dataManagerProvider) {
        return new StoryPresenter_Factory(membersInjector, dataManagerProvider);
    }

}
