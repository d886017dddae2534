/*
 * A liked item stored in Realm, with Lombok generating a getter and setter for each field.
 */
package com.alex.onekey.baby.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

@Getter
@Setter
public class RealmLikeBean  extends RealmObject implements Serializable{


    /**
     * Realm treats id as the unique key of each stored record.
     */
    @PrimaryKey
    private String id;

    private String title;

    private String content;

    private String url;

    private String image;

    private long time;

    private int type;
}
