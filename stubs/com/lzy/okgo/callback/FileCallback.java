package com.lzy.okgo.callback;

import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for OkGo's FileCallback (com.lzy.okgo.callback.FileCallback): saves the response body
 * to destDir/destName. Without them the file goes to the folder "download" of the external
 * storage, under the last segment of the address. Progress is reported at most every 100 ms and once at the end.
 */
public abstract class FileCallback implements Callback<File> {

    private static final long PROGRESS_INTERVAL_MS = 100;

    private final String destDir;
    private final String destName;

    public FileCallback() {
        this(null, null);
    }

    public FileCallback(String destDir, String destName) {
        this.destDir = destDir;
        this.destName = destName;
    }

    @Override
    public void onStart(Request<File, ? extends Request> request) {
    }

    @Override
    public void downloadProgress(Progress progress) {
    }

    @Override
    public void onError(Response<File> response) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public File convertResponse(okhttp3.Response response, Handler main) throws IOException {
        String dirPath = destDir != null ? destDir
                : new File(Environment.getExternalStorageDirectory(), "download").getAbsolutePath();
        String name = destName;
        if (TextUtils.isEmpty(name)) {
            // The name here comes only from the address, while OkGo first looks for it in a
            // Content-Disposition header.
            name = Uri.parse(response.request().url().toString()).getLastPathSegment();
        }
        if (TextUtils.isEmpty(name)) {
            name = "download_" + System.currentTimeMillis();
        }
        File dir = new File(dirPath);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, name);
        long total = response.body().contentLength();
        long current = 0;
        long lastReport = 0;
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                current += n;
                long now = SystemClock.uptimeMillis();
                if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                    lastReport = now;
                    postProgress(main, current, total);
                }
            }
        }
        postProgress(main, current, total < 0 ? current : total);
        return file;
    }

    private void postProgress(Handler main, long current, long total) {
        final Progress progress = new Progress();
        progress.currentSize = current;
        progress.totalSize = total;
        main.post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(progress);
            }
        });
    }
}
