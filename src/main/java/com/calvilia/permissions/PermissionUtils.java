/*
 * Requests Android runtime permissions, and when the system prompt leaves some denied, shows a
 * fixed dialog that offers the app's settings page before reporting. Each request sits in a static
 * map keyed by request code while it passes through the prompt, the dialog and the return from
 * settings, and is removed once its callback runs. The callback gets the permissions still denied,
 * or an empty array when none are, so one callback covers every outcome. The activity must forward
 * both onRequestPermissionsResult and onActivityResult with the same request code.
 */
package com.calvilia.permissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions with a default dialog: permissions still denied after the system prompt are
 * explained in a dialog that can open the app's settings; the callback then gets the permissions
 * that stay denied (an empty array when all are granted). The activity forwards its
 * onRequestPermissionsResult and onActivityResult here.
 */
public class PermissionUtils {

    public interface Callback {
        void onResult(String[] deniedPermissions);
    }

    private static class Request {
        final Activity activity;
        final String[] permissions;
        final Callback callback;

        Request(Activity activity, String[] permissions, Callback callback) {
            this.activity = activity;
            this.permissions = permissions;
            this.callback = callback;
        }
    }

    /**
     * Static and shared by all activities; a new request with a code that is already pending
     * replaces the stored one, whose callback then never runs.
     */
    private static final SparseArray<Request> PENDING = new SparseArray<>();

    public static void requestPermissionsWithDefaultDialog(Activity activity, int requestCode, String[] permissions, Callback callback) {
        // Only the permissions not yet granted go to the system prompt.
        String[] denied = deniedOf(activity, permissions);
        if (denied.length == 0) {
            // When everything is already granted, nothing is stored and the callback gets the
            // empty array at once.
            callback.onResult(denied);
            return;
        }
        PENDING.put(requestCode, new Request(activity, permissions, callback));
        ActivityCompat.requestPermissions(activity, denied, requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Request request = PENDING.get(requestCode);
        if (request == null) {
            return;
        }
        // Rechecks the stored permissions instead of reading grantResults, so the outcome reflects
        // the actual grant state.
        String[] denied = deniedOf(request.activity, request.permissions);
        // A finishing activity cannot show the dialog, so the denied list is reported as it
        // stands.
        if (denied.length == 0 || request.activity.isFinishing()) {
            finish(requestCode, denied);
            return;
        }
        new AlertDialog.Builder(request.activity)
                .setTitle("权限申请")
                .setMessage("应用需要存储权限才能正常使用，请在设置中开启。")
                .setCancelable(false)
                .setNegativeButton("取消", (dialog, which) -> finish(requestCode, denied))
                .setPositiveButton("去设置", (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", request.activity.getPackageName(), null));
                    // Using the same request code brings the return from settings to
                    // onActivityResult, where the stored request is still waiting.
                    request.activity.startActivityForResult(intent, requestCode);
                })
                .show();
    }

    /**
     * Back from the settings page: the permissions are checked again.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Request request = PENDING.get(requestCode);
        if (request != null) {
            finish(requestCode, deniedOf(activity, request.permissions));
        }
    }

    private static void finish(int requestCode, String[] denied) {
        Request request = PENDING.get(requestCode);
        // The entry is removed before the callback runs, so the callback may start a new request
        // with the same code.
        PENDING.remove(requestCode);
        if (request != null) {
            request.callback.onResult(denied);
        }
    }

    static String[] deniedOf(Activity activity, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied.toArray(new String[0]);
    }
}
