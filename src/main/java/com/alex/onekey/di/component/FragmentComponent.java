/*
 * Dagger component that injects three baby-section fragments; it is scoped to FragmentScope and
 * takes the bindings it needs from AppComponent, so an AppComponent must be supplied when it is
 * built.
 */
package com.alex.onekey.di.component;

import com.alex.onekey.baby.fragment.BabyPicFragment;
import com.alex.onekey.baby.fragment.BabyStoryFragment;
import com.alex.onekey.baby.fragment.BabyknowledgeFragment;
import com.alex.onekey.di.scope.FragmentScope;

import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class)
public interface FragmentComponent {

    void inject(BabyPicFragment babyPicFragment);

    void inject(BabyStoryFragment babyStoryFragment);

    void inject(BabyknowledgeFragment babyknowledgeFragment);
}
