/*
 * Per-activity Dagger component built on AppComponent; it can use only what that interface
 * exposes, and it fills the presenters of the three listed activities.
 */
package com.alex.onekey.di.component;

import com.alex.onekey.baby.activity.KnowledgeActivity;
import com.alex.onekey.baby.activity.PicShowActivity;
import com.alex.onekey.baby.activity.StoryActivity;
import com.alex.onekey.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class)
public interface ActivityComponent {

    void inject(KnowledgeActivity knowledgeActivity);

    void inject(StoryActivity storyActivity);

    void inject(PicShowActivity picShowActivity);
}
