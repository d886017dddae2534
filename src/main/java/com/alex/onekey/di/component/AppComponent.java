/*
 * App-wide singleton graph from AppModule and HttpModule; its two methods are the only bindings
 * dependent components can reach.
 */
package com.alex.onekey.di.component;

import com.alex.onekey.di.module.AppModule;
import com.alex.onekey.di.module.HttpModule;
import com.alex.onekey.model.DataManager;
import com.alex.onekey.model.db.RealmHelper;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class, HttpModule.class})
public interface AppComponent {

    DataManager getDataManager();

    RealmHelper realmHelper();
}
