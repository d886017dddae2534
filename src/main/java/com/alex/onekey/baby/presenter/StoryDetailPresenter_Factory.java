/*
 * Dagger factory that builds a StoryDetailPresenter. Each get() call takes a DataManager from the
 * provider, runs the constructor, and then applies member injection.
 */
package com.alex.onekey.baby.presenter;

import com.alex.onekey.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoryDetailPresenter_Factory implements Factory<StoryDetailPresenter> {

    private final MembersInjector<StoryDetailPresenter> membersInjector;

    private final Provider<DataManager> managerProvider;

    public StoryDetailPresenter_Factory(MembersInjector<StoryDetailPresenter> membersInjector,
                                        Provider<DataManager> managerProvider) {
        // These asserts only run when the JVM has assertions enabled, so otherwise a null argument
        // is stored without any check.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert managerProvider != null;
        this.managerProvider = managerProvider;
    }

    @Override
    public StoryDetailPresenter get() {
        StoryDetailPresenter storyDetailPresenter =
        new StoryDetailPresenter(managerProvider.get());
        // Member injection runs after construction, so fields it sets are not yet available inside
        // the constructor.
        membersInjector.injectMembers(storyDetailPresenter);
        return storyDetailPresenter;
    }

    public static Factory<StoryDetailPresenter> create(MembersInjector<StoryDetailPresenter> membersInjector,
                                                       Provider<DataManager> managerProvider) {
        return new StoryDetailPresenter_Factory(membersInjector, managerProvider);
    }

}
