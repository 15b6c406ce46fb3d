/*
 * Binds a context once, then checks runtime permissions against it. has() is true only when every
 * named permission is granted.
 */
package com.fenrofen.base.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/** Whether permissions are granted: {@code PermissionUtil.with(activity).has(permission)}. */
public class PermissionUtil {

    private final Context context;

    private PermissionUtil(Context context) {
        this.context = context;
    }

    public static PermissionUtil with(Context context) {
        return new PermissionUtil(context);
    }

    public static PermissionUtil with(Fragment fragment) {
        // requireContext throws if the fragment is not attached.
        return new PermissionUtil(fragment.requireContext());
    }

    /**
     * Stops at the first missing permission. With no arguments the loop is empty and the answer is
     * true.
     */
    public boolean has(String... permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
