/*
 * DBHelper backed by Realm: it inserts or replaces, deletes and looks up RealmLikeBean rows by id,
 * and lists them by time. Each method reaches the database through realm(), which calls Realm.init
 * and opens the named database on its first call, then returns the same instance. A Realm instance
 * may only be used on the thread that opened it, so every call must come from that thread.
 */
package com.alex.onekey.model.db;

import com.alex.onekey.app.App;
import com.alex.onekey.baby.bean.RealmLikeBean;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Liked items kept in a Realm database, opened on first use.
 */
public class RealmHelper implements DBHelper {

    private static final String DB_NAME = "onekey.realm";

    private Realm mRealm;

    @Inject
    public RealmHelper() {
    }

    private Realm realm() {
        if (mRealm == null) {
            Realm.init(App.getInstance());
            // deleteRealmIfMigrationNeeded drops all stored likes when the schema changes, instead
            // of failing to open.
            mRealm = Realm.getInstance(new RealmConfiguration.Builder()
                    .deleteRealmIfMigrationNeeded()
                    .name(DB_NAME)
                    .build());
        }
        return mRealm;
    }

    @Override
    public void insertLikeBean(RealmLikeBean bean) {
        realm().beginTransaction();
        // copyToRealmOrUpdate matches on the class's primary key, so a bean whose key is already
        // stored replaces that row rather than adding another.
        realm().copyToRealmOrUpdate(bean);
        realm().commitTransaction();
    }

    @Override
    public void deleteLikeBean(String id) {
        RealmLikeBean data = realm().where(RealmLikeBean.class).equalTo("id", id).findFirst();
        // An unknown id does nothing and opens no transaction.
        if (data != null) {
            realm().beginTransaction();
            data.deleteFromRealm();
            realm().commitTransaction();
        }
    }

    @Override
    public boolean queryLikeId(String id) {
        return realm().where(RealmLikeBean.class).equalTo("id", id).findFirst() != null;
    }

    /**
     * Newest first.
     */
    @Override
    public List<RealmLikeBean> getLikeList() {
        RealmResults<RealmLikeBean> results = realm().where(RealmLikeBean.class)
                .sort("time", Sort.DESCENDING).findAll();
        // copyFromRealm detaches the rows, so the list stays usable after the Realm changes or
        // closes; wrapping it gives callers a plain ArrayList.
        return new ArrayList<>(realm().copyFromRealm(results));
    }
}
