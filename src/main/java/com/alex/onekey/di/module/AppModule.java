/*
 * Dagger bindings that map the HttpHelper and DBHelper interfaces to their Retrofit and Realm
 * implementations and build a DataManager from them; all three are singletons, so every injection
 * in a Singleton-scoped component gets the same instances.
 */
package com.alex.onekey.di.module;

import com.alex.onekey.model.DataManager;
import com.alex.onekey.model.db.DBHelper;
import com.alex.onekey.model.db.RealmHelper;
import com.alex.onekey.model.http.HttpHelper;
import com.alex.onekey.model.http.RetrofitHelper;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppModule {

    @Provides
    @Singleton
    public HttpHelper provideHttpHelper(RetrofitHelper retrofitHelper) {
        return retrofitHelper;
    }

    @Provides
    @Singleton
    public DBHelper provideDBHelper(RealmHelper realmHelper) {
        return realmHelper;
    }

    @Provides
    @Singleton
    public DataManager provideDataManager(HttpHelper httpHelper, DBHelper dbHelper) {
        // DataManager receives the same HttpHelper and DBHelper singletons that other classes get
        // injected.
        return new DataManager(httpHelper, dbHelper);
    }
}
