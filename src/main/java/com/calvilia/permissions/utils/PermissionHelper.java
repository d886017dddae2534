/*
 * Requests runtime permissions through a fragment with no view, added once to the activity's
 * fragment manager. The system result therefore arrives in that fragment, which turns it into one
 * of three callbacks. Pending requests live in a static map keyed by request code, and deliver
 * removes the entry before calling back. The activity must be a FragmentActivity.
 */
package com.calvilia.permissions.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions through a headless fragment, so the activity need not forward the
 * permission result. A permission denied without the rationale flag counts as "never ask again".
 * onActivityResult (back from the settings page) checks the request again.
 */
public class PermissionHelper {

    public interface Callback {
        void onGranted();

        void onDenied(String... deniedPermissions);

        void onNeverAskAgain(String... deniedPermissions);
    }

    private static final String TAG = "PermissionHelper";
    /**
     * Each entry is {activity, callback, permissions}; deliver and onActivityResult cast by these
     * positions.
     */
    private static final SparseArray<Object[]> PENDING = new SparseArray<>();

    public static void requestPermissions(Activity activity, int requestCode, Callback callback, String... permissions) {
        List<String> denied = deniedOf(activity, permissions);
        if (denied.isEmpty()) {
            callback.onGranted();
            return;
        }
        PENDING.put(requestCode, new Object[]{activity, callback, permissions});
        // Throws ClassCastException if the activity is not a FragmentActivity.
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            // commitNow attaches the fragment at once, so it can request permissions in the next
            // step.
            fm.beginTransaction().add(fragment, TAG).commitNow();
        }
        // Only the missing permissions are asked for, and the result goes to the fragment, not the
        // activity.
        fragment.requestPermissions(denied.toArray(new String[0]), requestCode);
    }

    /**
     * resultCode and data are ignored; only the current grant state counts.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Object[] request = PENDING.get(requestCode);
        if (request != null) {
            deliver(requestCode, (Activity) request[0]);
        }
    }

    static void deliver(int requestCode, Activity activity) {
        Object[] request = PENDING.get(requestCode);
        if (request == null) {
            return;
        }
        PENDING.remove(requestCode);
        Callback callback = (Callback) request[1];
        // Every stored permission is rechecked, whatever the prompt reported.
        List<String> denied = deniedOf(activity, (String[]) request[2]);
        if (denied.isEmpty()) {
            callback.onGranted();
            return;
        }
        List<String> never = new ArrayList<>();
        for (String permission : denied) {
            // For example, if CAMERA and LOCATION are denied and the rationale flag is true only
            // for CAMERA, the result is onNeverAskAgain(LOCATION), and CAMERA is not reported.
            if (!activity.shouldShowRequestPermissionRationale(permission)) {
                never.add(permission);
            }
        }
        if (never.isEmpty()) {
            callback.onDenied(denied.toArray(new String[0]));
        } else {
            callback.onNeverAskAgain(never.toArray(new String[0]));
        }
    }

    private static List<String> deniedOf(Activity activity, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    public static class RequestFragment extends Fragment {
        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            deliver(requestCode, requireActivity());
        }
    }
}
