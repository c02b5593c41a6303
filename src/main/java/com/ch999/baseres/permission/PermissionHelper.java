/*
 * Works out which of the wanted permissions are not yet granted and asks the system only for
 * those. Request codes are mapped to permission lists in one static map shared by every instance,
 * so setPermissionInfoMap has to run before a request by code; otherwise that code finds nothing
 * and is answered as granted. Every request method ends in ask. ask answers at once when nothing
 * is missing, refuses outright when the activity is not a FragmentActivity, and otherwise hands
 * the missing permissions and the callback to a RequestFragment.
 */
package com.ch999.baseres.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Asks for runtime permissions, by list or by a request code registered with
 * setPermissionInfoMap. Answers at once when everything is granted; otherwise asks through a
 * headless fragment on the activity and answers with the user's choice (true only when all were
 * granted).
 */
public class PermissionHelper {

    public interface Callback {
        void onResult(boolean granted);
    }

    /** The answer and the permissions that were still refused. */
    public interface DetailCallback {
        void onResult(boolean granted, List<String> denied);
    }

    /**
     * Static and shared by all helpers. A LinkedHashMap keeps the registration order.
     */
    private static final Map<Integer, PermissionInfo> infoMap = new LinkedHashMap<>();
    /**
     * The tag under which the asking fragment is added.
     */
    private static final String TAG = "PermissionHelper.request";
    private static final int NOTIFICATION_REQUEST_CODE = 4102;
    private final Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public static void setPermissionInfoMap(LinkedHashMap<Integer, PermissionInfo> map) {
        // The map is replaced, not merged: codes missing from the new map are gone.
        infoMap.clear();
        infoMap.putAll(map);
    }

    /**
     * After an order is paid: asks for the notification permission (request code 4102) so that
     * the order's news can reach the user. Nothing is asked when it is already granted.
     */
    public static void checkPermission(Activity activity) {
        // The answer is ignored; only the system dialog matters here.
        new PermissionHelper(activity).request(NOTIFICATION_REQUEST_CODE, granted -> {
        });
    }

    public static PermissionInfo getPermissionInfo(int requestCode) {
        return infoMap.get(requestCode);
    }

    public void request(int requestCode, Callback callback) {
        // The two-argument lambda selects the DetailCallback overload, which drops the denied
        // list.
        requestPermission(requestCode, (granted, denied) -> callback.onResult(granted));
    }

    public void requestPermission(int requestCode, Callback callback) {
        // Goes through request, which ends in the DetailCallback overload, so these two overloads
        // do not call each other in a loop.
        request(requestCode, callback);
    }

    public void requestPermission(int requestCode, DetailCallback callback) {
        PermissionInfo info = infoMap.get(requestCode);
        // An unregistered code gives an empty list, which ask answers at once with granted true.
        List<String> permissions = info == null ? new ArrayList<>() : info.getPermissions();
        ask(permissions, callback);
    }

    public void requestPermissions(List<String> permissions, Function1<Boolean, Unit> result) {
        // The Kotlin function receives only the boolean; its Unit result is unused.
        ask(permissions, (granted, denied) -> result.invoke(granted));
    }

    private List<String> denied(List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            // Each permission is checked against the activity; only the ones not granted are kept,
            // in input order.
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                denied.add(p);
            }
        }
        return denied;
    }

    private void ask(List<String> permissions, DetailCallback callback) {
        List<String> denied = denied(permissions);
        if (denied.isEmpty()) {
            // Nothing is missing: the answer is synchronous, granted with an empty denied list.
            callback.onResult(true, denied);
            return;
        }
        // Asking needs the support fragment manager, so other activities get a refusal that lists
        // the missing permissions.
        if (!(activity instanceof FragmentActivity)) {
            callback.onResult(false, denied);
            return;
        }
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        RequestFragment fragment = new RequestFragment();
        // Both fields are set before the commit because the fragment reads them in onCreate.
        fragment.permissions = denied.toArray(new String[0]);
        fragment.callback = callback;
        // commitNow adds the fragment synchronously, so it is created and asks during this call.
        // The state-loss variant allows the commit even after the activity has saved its state.
        fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
    }

    /** Asks once when created and removes itself with the answer. */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        DetailCallback callback;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment the system recreated comes back through the no-argument constructor with
            // no permissions or callback, so it removes itself without asking.
            if (permissions == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // The fixed request code 1 is only ever answered to this fragment.
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < names.length; i++) {
                // A name with no matching result, or with a non-granted result, counts as denied.
                if (i >= results.length || results[i] != PackageManager.PERMISSION_GRANTED) denied.add(names[i]);
            }
            // An empty answer (no names) is reported as not granted, even though the denied list
            // is empty.
            if (callback != null) callback.onResult(names.length > 0 && denied.isEmpty(), denied);
            // Removes itself once it has answered, so each fragment asks only once.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
