/*
 * Declares storage of liked items: add one, remove or check one by its id string, and list them
 * all.
 */
package com.alex.onekey.model.db;

import com.alex.onekey.baby.bean.RealmLikeBean;

import java.util.List;

public interface DBHelper {
    void insertLikeBean(RealmLikeBean realmLikeBean);
    void deleteLikeBean(String id);
    boolean queryLikeId(String id);
    List<RealmLikeBean> getLikeList();
}
