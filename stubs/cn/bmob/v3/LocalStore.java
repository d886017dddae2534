/*
 * Where the SDK sends each request to the Bmob cloud service, every operation here reads the
 * table's JSON file. Changes write the whole array to a .json.tmp file, which is then renamed over
 * the table file.
 */
package cn.bmob.v3;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.BmobCallback;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Part of the Bmob SDK stand-in: the local tables behind Bmob, BmobObject and BmobQuery. Rows are
 * JSON objects holding the bean's fields plus objectId, createdAt and updatedAt; a field that holds
 * another BmobObject is kept as a pointer {"__type":"Pointer","className":..,"objectId":..}.
 * Each operation runs on the main looper after the call returns and then calls back there, as the
 * SDK delivers its results on the main thread. Error codes: 9001 not initialized, 9015 other
 * failure (I/O, a row that does not fit the bean), 9018 a missing objectId, 101 no such row.
 */
final class LocalStore {

    static final String OBJECT_ID = "objectId";
    static final String CREATED_AT = "createdAt";
    static final String UPDATED_AT = "updatedAt";

    static final Gson GSON = new Gson();
    private static final String ALPHABET = "0123456789abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();

    private static Context sContext;

    interface Work<R> {
        R run() throws BmobException;
    }

    interface Delivery<R> {
        void deliver(R result, BmobException e);
    }

    private LocalStore() {
    }

    static synchronized void init(Context context, String appId) {
        sContext = context.getApplicationContext();
        File dir = dir();
        dir.mkdirs();
        AssetManager assets = sContext.getAssets();
        try {
            String[] names = assets.list("bmob");
            if (names == null) {
                return;
            }
            for (String name : names) {
                File target = new File(dir, name);
                if (!name.endsWith(".json") || target.exists()) {
                    continue;
                }
                try (InputStream in = assets.open("bmob/" + name);
                     OutputStream out = new FileOutputStream(target)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static File dir() {
        return new File(sContext.getFilesDir(), "bmob");
    }

    /**
     * Runs the work on the main looper after the caller returns, then hands the result or the
     * error to the listener and calls its onFinish. Nothing is delivered once disposed.
     */
    static <R> Disposable submit(final BmobCallback callback, final Work<R> work, final Delivery<R> delivery) {
        final Disposable disposable = Disposables.empty();
        // Android forbids network calls on the main thread, so the SDK does its work elsewhere.
        // Here the work itself runs on the main looper, so reading or writing a large table file
        // holds up the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (disposable.isDisposed()) {
                    return;
                }
                R result = null;
                BmobException error = null;
                try {
                    synchronized (LocalStore.class) {
                        if (sContext == null) {
                            throw new BmobException(9001, "Bmob is not initialized: call Bmob.initialize first");
                        }
                        result = work.run();
                    }
                } catch (BmobException e) {
                    error = e;
                } catch (RuntimeException e) {
                    error = new BmobException(9015, e.toString());
                }
                if (callback != null) {
                    delivery.deliver(error == null ? result : null, error);
                    callback.onFinish();
                }
            }
        });
        return disposable;
    }

    static JsonArray read(String table) throws BmobException {
        File file = new File(dir(), table + ".json");
        if (!file.exists()) {
            return new JsonArray();
        }
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            JsonElement element = JsonParser.parseString(text);
            return element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
        } catch (IOException | RuntimeException e) {
            throw new BmobException(9015, "cannot read table " + table + ": " + e);
        }
    }

    static void write(String table, JsonArray rows) throws BmobException {
        File dir = dir();
        dir.mkdirs();
        File tmp = new File(dir, table + ".json.tmp");
        try {
            Files.write(tmp.toPath(), GSON.toJson(rows).getBytes(StandardCharsets.UTF_8));
            if (!tmp.renameTo(new File(dir, table + ".json"))) {
                throw new IOException("rename failed");
            }
        } catch (IOException e) {
            throw new BmobException(9015, "cannot write table " + table + ": " + e);
        }
    }

    static int indexOf(JsonArray rows, String objectId) {
        for (int i = 0; i < rows.size(); i++) {
            JsonElement id = rows.get(i).getAsJsonObject().get(OBJECT_ID);
            if (id != null && id.isJsonPrimitive() && objectId.equals(id.getAsString())) {
                return i;
            }
        }
        return -1;
    }

    static JsonObject find(String table, String objectId) throws BmobException {
        JsonArray rows = read(table);
        int index = indexOf(rows, objectId);
        return index < 0 ? null : rows.get(index).getAsJsonObject();
    }

    /**
     * The bean's fields as a row; fields holding another BmobObject become pointers to its row.
     */
    static JsonObject toRow(BmobObject object) throws BmobException {
        JsonObject row = GSON.toJsonTree(object).getAsJsonObject();
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod)
                        || !BmobObject.class.isAssignableFrom(field.getType())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    BmobObject target = (BmobObject) field.get(object);
                    if (target == null) {
                        continue;
                    }
                    if (TextUtils.isEmpty(target.getObjectId())) {
                        throw new BmobException(9018, "pointer field " + field.getName()
                                + " points to a " + target.getTableName() + " that was never saved");
                    }
                    row.add(field.getName(), pointer(target.getTableName(), target.getObjectId()));
                } catch (IllegalAccessException e) {
                    throw new BmobException(9015, e.toString());
                }
            }
        }
        return row;
    }

    static JsonObject pointer(String className, String objectId) {
        JsonObject pointer = new JsonObject();
        pointer.addProperty("__type", "Pointer");
        pointer.addProperty("className", className);
        pointer.addProperty(OBJECT_ID, objectId);
        return pointer;
    }

    static boolean isPointer(JsonElement element) {
        return element != null && element.isJsonObject()
                && element.getAsJsonObject().has("__type")
                && "Pointer".equals(element.getAsJsonObject().get("__type").getAsString());
    }

    static String newObjectId() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            sb.append(ALPHABET.charAt(RANDOM.nextInt(ALPHABET.length())));
        }
        return sb.toString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
