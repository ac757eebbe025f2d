/*
 * Starts a high-accuracy location fix when PermissionUtil.hasPermissions accepts the coarse and
 * fine location permissions; otherwise it explains the problem in a dialog. The dialog's positive
 * button opens the system settings page for this app, and the negative button calls the optional
 * PermissionDeniedListener. On the dialog path locationCallback is never called. Nothing checks
 * the permission again after returning from settings, so requestLocation has to be called again.
 */
package cn.caltelio.antifraud;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.caltelio.mmd.common.model.helper.MapLocationHelper;
import cn.caltelio.mmd.pincard.R;

public class LocationPermissionHelper
{
    private static final String[] LOCATION_PERMISSION = new String[]
            {
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            };

    /**
     * permissionDeniedListener may be null; locationCallback reaches MapLocationHelper only when
     * the permission check passes.
     */
    public static void requestLocation(final Context context, LocationCallback locationCallback, final PermissionDeniedListener permissionDeniedListener)
    {
        if (PermissionUtil.hasPermissions(context, LOCATION_PERMISSION))
        {
            new MapLocationHelper(context, MapLocationHelper.TYPE_HIGH, locationCallback).startLocation();
        }

        else
        {
            CommonDialog confirmDialog = DefaultUiHelper.createDialogBuilder(context).setContent(R.string.pincard_location_no_permission_tip)
                    .setPositiveText(R.string.pincard_location_no_permission_positive_btn).setNegativeText(R.string.pincard_location_no_permission_negative_btn)
                    .setListener(new CommonDialog.ConfirmDialogListener()
                    {
                        @Override
                        public void onPositiveClick(CommonDialog confirmDialog)
                        {
                            super.onPositiveClick(confirmDialog);
                            confirmDialog.dismiss();

                            // Open this app's system settings page so the permission can be granted
                            Intent intent = new Intent();
                            // Needed because context may not be an Activity, and Android requires
                            // this flag to start an activity from a non-Activity context.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            // A package URI naming this app makes the settings screen open on this
                            // app's own details page.
                            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                            intent.setData(uri);
                            context.startActivity(intent);
                        }

                        @Override
                        public void onNegativeClick(CommonDialog confirmDialog)
                        {
                            super.onNegativeClick(confirmDialog);
                            confirmDialog.dismiss();

                            if (null != permissionDeniedListener)
                            {
                                permissionDeniedListener.onPermissionDenied();
                            }
                        }
                    }).build();

            confirmDialog.show();
        }
    }

    public interface PermissionDeniedListener
    {
        void onPermissionDenied();
    }
}
