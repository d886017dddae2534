/*
 * Unlike the SDK, whose queries are answered by the Bmob cloud service, findObjects and count here
 * load the whole local table file and test every row in memory with matches, so their cost grows
 * with the table's size.
 */
package cn.bmob.v3;

import cn.bmob.v3.datatype.BmobPointer;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.CountListener;
import cn.bmob.v3.listener.FindListener;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Bmob SDK's query (cn.bmob.v3.BmobQuery), evaluated over the local tables of
 * {@link Bmob}: equality on fields and pointers, contains-all on array fields, and/or of
 * sub-queries, skip and limit (10 rows when not set, as the SDK), selected keys and include of
 * pointed-to rows. Rows come in the order they were saved.
 */
public class BmobQuery<T> {

    private static final int DEFAULT_LIMIT = 10;

    private final Map<String, Object> mEquals = new LinkedHashMap<>();
    private final Map<String, Collection<?>> mContainsAll = new LinkedHashMap<>();
    private final List<BmobQuery<T>> mAnd = new ArrayList<>();
    private final List<BmobQuery<T>> mOr = new ArrayList<>();
    private int mLimit = DEFAULT_LIMIT;
    private int mSkip;
    private String mKeys;
    private String mInclude;

    public BmobQuery<T> addWhereEqualTo(String key, Object value) {
        mEquals.put(key, value);
        return this;
    }

    public BmobQuery<T> addWhereContainsAll(String key, Collection<?> values) {
        mContainsAll.put(key, values);
        return this;
    }

    public BmobQuery<T> and(List<BmobQuery<T>> queries) {
        mAnd.addAll(queries);
        return this;
    }

    public BmobQuery<T> or(List<BmobQuery<T>> queries) {
        mOr.addAll(queries);
        return this;
    }

    public BmobQuery<T> setLimit(int limit) {
        mLimit = limit;
        return this;
    }

    public BmobQuery<T> setSkip(int skip) {
        mSkip = skip;
        return this;
    }

    /**
     * Comma-separated field names: only these (and objectId, createdAt, updatedAt) are filled in.
     */
    public BmobQuery<T> addQueryKeys(String keys) {
        mKeys = keys;
        return this;
    }

    /**
     * Comma-separated pointer fields whose rows are filled in whole instead of only their objectId.
     */
    public void include(String keys) {
        mInclude = keys;
    }

    /**
     * The row class is the type argument of the listener's class.
     */
    public Disposable findObjects(final FindListener<T> listener) {
        return LocalStore.submit(listener, new LocalStore.Work<List<T>>() {
            @Override
            public List<T> run() throws BmobException {
                Class<T> cls = rowClass(listener);
                JsonArray rows = LocalStore.read(cls.getSimpleName());
                List<T> result = new ArrayList<>();
                int matched = 0;
                for (JsonElement element : rows) {
                    JsonObject row = element.getAsJsonObject();
                    if (!matches(row)) {
                        continue;
                    }
                    if (matched++ < mSkip) {
                        continue;
                    }
                    if (result.size() >= mLimit) {
                        break;
                    }
                    result.add(LocalStore.GSON.fromJson(shape(row), cls));
                }
                return result;
            }
        }, new LocalStore.Delivery<List<T>>() {
            @Override
            public void deliver(List<T> result, BmobException e) {
                listener.done(result, e);
            }
        });
    }

    /**
     * Counts every matching row; skip and limit do not apply.
     */
    public Disposable count(final Class<T> cls, final CountListener listener) {
        return LocalStore.submit(listener, new LocalStore.Work<Integer>() {
            @Override
            public Integer run() throws BmobException {
                int count = 0;
                for (JsonElement element : LocalStore.read(cls.getSimpleName())) {
                    if (matches(element.getAsJsonObject())) {
                        count++;
                    }
                }
                return count;
            }
        }, new LocalStore.Delivery<Integer>() {
            @Override
            public void deliver(Integer result, BmobException e) {
                listener.done(result, e);
            }
        });
    }

    boolean matches(JsonObject row) {
        for (Map.Entry<String, Object> entry : mEquals.entrySet()) {
            if (!valueEquals(row.get(entry.getKey()), entry.getValue())) {
                return false;
            }
        }
        for (Map.Entry<String, Collection<?>> entry : mContainsAll.entrySet()) {
            JsonElement stored = row.get(entry.getKey());
            if (stored == null || !stored.isJsonArray()) {
                return false;
            }
            for (Object value : entry.getValue()) {
                if (!stored.getAsJsonArray().contains(LocalStore.GSON.toJsonTree(value))) {
                    return false;
                }
            }
        }
        for (BmobQuery<T> query : mAnd) {
            if (!query.matches(row)) {
                return false;
            }
        }
        if (!mOr.isEmpty()) {
            for (BmobQuery<T> query : mOr) {
                if (query.matches(row)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    private static boolean valueEquals(JsonElement stored, Object value) {
        if (value instanceof BmobPointer) {
            BmobPointer pointer = (BmobPointer) value;
            if (!LocalStore.isPointer(stored)) {
                return false;
            }
            JsonObject p = stored.getAsJsonObject();
            return pointer.getObjectId() != null
                    && pointer.getObjectId().equals(p.get(LocalStore.OBJECT_ID).getAsString())
                    && pointer.getClassName().equals(p.get("className").getAsString());
        }
        JsonElement wanted = LocalStore.GSON.toJsonTree(value);
        if (stored == null || stored.isJsonNull()) {
            return wanted.isJsonNull();
        }
        return stored.equals(wanted);
    }

    /**
     * The row as handed to Gson: only the selected keys, included pointers replaced by their rows.
     */
    private JsonObject shape(JsonObject row) throws BmobException {
        JsonObject out = row;
        if (mKeys != null) {
            out = new JsonObject();
            for (String key : (mKeys + "," + LocalStore.OBJECT_ID + "," + LocalStore.CREATED_AT
                    + "," + LocalStore.UPDATED_AT).split(",")) {
                key = key.trim();
                if (row.has(key)) {
                    out.add(key, row.get(key));
                }
            }
        }
        if (mInclude != null) {
            out = out.deepCopy();
            for (String key : mInclude.split(",")) {
                JsonElement value = out.get(key.trim());
                if (LocalStore.isPointer(value)) {
                    JsonObject p = value.getAsJsonObject();
                    JsonObject target = LocalStore.find(p.get("className").getAsString(),
                            p.get(LocalStore.OBJECT_ID).getAsString());
                    if (target != null) {
                        out.add(key.trim(), target);
                    }
                }
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static <T> Class<T> rowClass(FindListener<T> listener) throws BmobException {
        for (Class<?> c = listener.getClass(); c != null && c != FindListener.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType
                    && ((ParameterizedType) type).getRawType() == FindListener.class) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    return (Class<T>) arg;
                }
            }
        }
        throw new BmobException(9015, "cannot tell the table from " + listener.getClass().getName());
    }
}
