package cn.caltelio.antifraud;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns runtime permission results into PermissionCallbacks calls on an Activity or an androidx
 * Fragment, and shows a dialog when anything is denied.
 */
public class PermissionUtil {

    /**
     * Callback interface to receive the results of {@code PermissionUtil.dispatchPermissionResult(...)}
     * calls. A caller must define an implementation of this interface and override
     * {@link
     * PermissionUtil.PermissionCallbacks#onPermissionsGranted(int,
     *
     * List)} and/or {@link PermissionUtil.PermissionCallbacks#onPermissionsDenied(int, List)}
     * to receive success or failure callbacks respectively.
     */
    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {
        /**
         * Callback for when specific permissions are granted.
         *
         * @param requestCode The request code of the permission request.
         * @param perms       The granted permissions. Never null.
         */
        void onPermissionsGranted(int requestCode, List<String> perms);

        /**
         * Callback for when specific permissions are denied.
         *
         * @param requestCode The request code of the permission request.
         * @param perms       The denied permissions. Never null.
         */
        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    /**
     * These hold the last values given to requestPermissionsWithDialog and are shared by every
     * caller.
     */
    private static String rationaleMessage = "";
    private static int rationalePositiveText = -1;
    private static int rationaleNegativeText = -1;

    private static Activity getActivity(Object object) {
        if (object instanceof Activity) {
            return ((Activity) object);
        } else if (object instanceof Fragment) {
            return ((Fragment) object).getActivity();
        } else {
            return null;
        }
    }

    private static void checkCallerValid(Object object) {
        // A caller must be an Activity or an androidx Fragment and also implement
        // PermissionCallbacks, or this throws IllegalArgumentException.
        if (!(object instanceof Fragment) && !(object instanceof Activity)) {
            throw new IllegalArgumentException("Caller must be an Activity or a Fragment.");
        }
        if (!(object instanceof PermissionCallbacks)) {
            throw new IllegalArgumentException("Caller must implement PermissionCallbacks.");
        }
    }

    public static void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults, Object object) {
        // An empty message or a text id of zero or below switches the whole dialog to the built-in
        // message and the common OK and cancel strings.
        if (TextUtils.isEmpty(rationaleMessage) ||
                rationalePositiveText <= 0 ||
                rationaleNegativeText <= 0) {
            dispatchPermissionResult(requestCode, permissions, grantResults, object,
                    "请给予app相应权限，以免影响使用", cn.caltelio.lib.R.string.common_ok, cn.caltelio.lib.R.string.common_cancel);
        } else {
            dispatchPermissionResult(requestCode, permissions, grantResults, object,
                    rationaleMessage, rationalePositiveText, rationaleNegativeText);
        }
    }

    /**
     * The dialog texts are passed in, and the static fields are not read here.
     */
    public static void dispatchPermissionResult(final int requestCode, String[] permissions, int[] grantResults, final Object object,
                                                final String rationaleMessage,
                                                final int rationalePositiveText,
                                                final int rationaleNegativeText) {
        checkCallerValid(object);
        final PermissionCallbacks callbacks = (PermissionCallbacks) object;

        final ArrayList<String> granted = new ArrayList<>();
        final ArrayList<String> denied = new ArrayList<>();
        // grantResults is read at the same index as permissions, so it must be at least as long.
        for (int i = 0; i < permissions.length; i++) {
            String perm = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(perm);
            } else {
                denied.add(perm);
            }
        }

        // When any permission is denied, the granted ones are not reported. onPermissionsGranted
        // runs only when every permission was granted. An empty request gives no callback.
        if (!denied.isEmpty()) {
            boolean somePermissionPermanentlyDenied = false;
            final String[] deniedPermissions = new String[denied.size()];
            for (int i = 0; i < denied.size(); i++) {
                String deniedPermission = denied.get(i);
                deniedPermissions[i] = deniedPermission;
                // The flag becomes true when the system asks for a rationale on any denied
                // permission. After that, no further permission is queried.
                if (somePermissionPermanentlyDenied ||
                        shouldShowRationale(object, deniedPermission)) {
                    somePermissionPermanentlyDenied = true;
                }

            }
            if (somePermissionPermanentlyDenied) {
                AlertDialog dialog = new AlertDialog.Builder(getActivity(object))
                        .setMessage(rationaleMessage)
                        .setPositiveButton(rationalePositiveText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Requests again only the denied permissions, with the same
                                // request code, so the result comes back through the same handler.
                                requestPermissionsInternal(object, deniedPermissions, requestCode);
                            }
                        })
                        .setNegativeButton(rationaleNegativeText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The caller gets onPermissionsDenied only from these dialog
                                // buttons, not at once.
                                callbacks.onPermissionsDenied(requestCode, denied);
                            }
                        })
                        .setCancelable(false)
                        .create();
                dialog.show();
            } else {
                // With no rationale wanted, this dialog only reports the denial when its button is
                // pressed.
                AlertDialog dialog = new AlertDialog.Builder(getActivity(object))
                        .setMessage(cn.caltelio.lib.R.string.esay_permissions_denied_tip)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callbacks.onPermissionsDenied(requestCode, denied);
                            }
                        })
                        .setCancelable(false)
                        .create();
                dialog.show();
            }


        } else if (!granted.isEmpty()) {
            callbacks.onPermissionsGranted(requestCode, granted);
        }
    }

    /**
     * Request a set of permissions, showing rationale if the system requests it.
     *
     * @param object              Activity or Fragment requesting permissions. Should implement
     *                            {@link PermissionCallbacks}.
     * @param requestCode         requestCode unique id for this request. Will be passed to
     *                            {@link PermissionCallbacks}.
     * @param perms               android.Manifest.permission. You can use
     *                            ActivityCompat.requestPermissions too;
     */
    public static void requestPermissions2(Object object, int requestCode, String... perms) {
        // The empty message and -1 ids make handlePermissionResult use its built-in texts.
        requestPermissionsWithDialog(object, "", -1, -1, requestCode, perms);
    }

    /**
     * Request a set of permissions, showing rationale if the system requests it.
     *
     * @param object              Activity or Fragment requesting permissions. Should implement
     *                            {@link PermissionCallbacks}.
     * @param rationaleMessage    rationale message to be shown in a dialog if the user needs to be
     *                            convinced to give requested permissions.
     * @param rationalePositiveText dialog's positive text.
     * @param rationaleNegativeText dialog's negative text.
     * @param requestCode         requestCode unique id for this request. Will be passed to
     *                            {@link PermissionCallbacks}.
     * @param permissions         android.Manifest.permission. You can use
     *                            ActivityCompat.requestPermissions too;
     */
    public static void requestPermissionsWithDialog(Object object,
                                                          String rationaleMessage,
                                                          int rationalePositiveText, int rationaleNegativeText,
                                                          int requestCode, String... permissions) {
        // The shared fields change before the caller check, so they stay changed even when the
        // check throws.
        PermissionUtil.rationaleMessage = rationaleMessage;
        PermissionUtil.rationalePositiveText = rationalePositiveText;
        PermissionUtil.rationaleNegativeText = rationaleNegativeText;
        checkCallerValid(object);
        requestPermissionsInternal(object, permissions, requestCode);
    }

    /**
     * Request a set of permissions, showing rationale if the system requests it.
     *
     * @param object           Activity or Fragment requesting permissions. Should implement
     *                         {@link PermissionCallbacks}.
     * @param rationaleMessage rationale message to be shown in a dialog if the user needs to be
     *                         convinced to give requested permissions.
     * @param requestCode id for this request. Will be passed to {@link PermissionCallbacks}.
     * @param permissions      android.Manifest.permission. You can use
     *                         ActivityCompat.requestPermissions too;
     */
    public static void requestPermissionsWithRationale(Object object,
                                                         String rationaleMessage,
                                                         int requestCode, String... permissions) {
        // The framework OK and cancel strings are both positive ids, so the given message is used
        // when it is not empty.
        requestPermissionsWithDialog(object, rationaleMessage, android.R.string.ok, android.R.string.cancel, requestCode, permissions);
    }

    private static void requestPermissionsInternal(Object object, String[] permissions, int requestCode) {
        checkCallerValid(object);
        if (object instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) object, permissions, requestCode);
        } else if (object instanceof Fragment) {
            ((Fragment) object).requestPermissions(permissions, requestCode);
        }
    }

    /**
     * Check if the calling context has a set of permissions.
     * An empty set counts as not granted.
     *
     * @param context     caller context.
     * @param permissions permissions to be checked.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // Stops at the first permission that is not granted.
        for (String perm : permissions) {
            if (!(ContextCompat.checkSelfPermission(context, perm)
                    == PackageManager.PERMISSION_GRANTED)) {
                return false;
            }
        }
        return permissions.length > 0;
    }

    private static boolean shouldShowRationale(Object object, String permission) {
        if (object instanceof Activity) {
            return ActivityCompat.shouldShowRequestPermissionRationale(
                    (Activity) object, permission);
        } else if (object instanceof Fragment) {
            return ((Fragment) object).shouldShowRequestPermissionRationale(permission);
        }
        // Any other caller type never gets a rationale.
        return false;
    }

}
