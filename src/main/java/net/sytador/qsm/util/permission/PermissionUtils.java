/*
 * Static helpers for runtime permissions: one checks whether the activity already holds a
 * permission, the other asks for several at once, with the answer arriving in that activity's
 * permission-result callback under the given request code.
 */
package net.sytador.qsm.util.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {
    private PermissionUtils() {
    }

    public static boolean permissionCheck(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity, int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
