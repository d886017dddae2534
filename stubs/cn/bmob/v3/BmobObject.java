/*
 * Unlike the SDK, which sends save, update and delete to the Bmob cloud service, each call here
 * rereads the bean's whole local table file, changes the row in memory and writes the full array
 * back.
 */
package cn.bmob.v3;

import android.text.TextUtils;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.Map;

/**
 * Stand-in for the Bmob SDK's row base class (cn.bmob.v3.BmobObject). A bean's table is named
 * after its class; save, update and delete work on the local tables of {@link Bmob}.
 */
public class BmobObject implements Serializable {

    private String objectId;
    private String createdAt;
    private String updatedAt;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getTableName() {
        return getClass().getSimpleName();
    }

    /**
     * Adds this bean as a new row; done gets its objectId, which is also set on this bean.
     */
    public Disposable save(final SaveListener<String> listener) {
        return LocalStore.submit(listener, new LocalStore.Work<String>() {
            @Override
            public String run() throws BmobException {
                JsonObject row = LocalStore.toRow(BmobObject.this);
                String id = LocalStore.newObjectId();
                String now = LocalStore.now();
                row.addProperty(LocalStore.OBJECT_ID, id);
                row.addProperty(LocalStore.CREATED_AT, now);
                row.addProperty(LocalStore.UPDATED_AT, now);
                JsonArray rows = LocalStore.read(getTableName());
                rows.add(row);
                LocalStore.write(getTableName(), rows);
                objectId = id;
                createdAt = now;
                updatedAt = now;
                return id;
            }
        }, new LocalStore.Delivery<String>() {
            @Override
            public void deliver(String result, BmobException e) {
                listener.done(result, e);
            }
        });
    }

    /**
     * Writes this bean's non-null fields over its row (found by objectId).
     */
    public Disposable update(final UpdateListener listener) {
        return LocalStore.submit(listener, new LocalStore.Work<Void>() {
            @Override
            public Void run() throws BmobException {
                JsonArray rows = LocalStore.read(getTableName());
                int index = rowIndex(rows);
                JsonObject row = rows.get(index).getAsJsonObject();
                JsonObject changes = LocalStore.toRow(BmobObject.this);
                for (Map.Entry<String, com.google.gson.JsonElement> entry : changes.entrySet()) {
                    String key = entry.getKey();
                    if (!LocalStore.OBJECT_ID.equals(key) && !LocalStore.CREATED_AT.equals(key)) {
                        row.add(key, entry.getValue());
                    }
                }
                String now = LocalStore.now();
                row.addProperty(LocalStore.UPDATED_AT, now);
                LocalStore.write(getTableName(), rows);
                updatedAt = now;
                return null;
            }
        }, new LocalStore.Delivery<Void>() {
            @Override
            public void deliver(Void result, BmobException e) {
                listener.done(e);
            }
        });
    }

    /**
     * Removes this bean's row (found by objectId).
     */
    public Disposable delete(final UpdateListener listener) {
        return LocalStore.submit(listener, new LocalStore.Work<Void>() {
            @Override
            public Void run() throws BmobException {
                JsonArray rows = LocalStore.read(getTableName());
                rows.remove(rowIndex(rows));
                LocalStore.write(getTableName(), rows);
                return null;
            }
        }, new LocalStore.Delivery<Void>() {
            @Override
            public void deliver(Void result, BmobException e) {
                listener.done(e);
            }
        });
    }

    private int rowIndex(JsonArray rows) throws BmobException {
        if (TextUtils.isEmpty(objectId)) {
            throw new BmobException(9018, "objectId is empty: the " + getTableName() + " was never saved");
        }
        int index = LocalStore.indexOf(rows, objectId);
        if (index < 0) {
            throw new BmobException(101, "object not found for the objectId: " + objectId);
        }
        return index;
    }
}
