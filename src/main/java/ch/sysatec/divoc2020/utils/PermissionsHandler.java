package ch.sysatec.divoc2020.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/*
    This class facilitates the Permissions management.
*/
public class PermissionsHandler {
    /**
     * Android passes this code back to the activity's onRequestPermissionsResult. It must differ
     * from the activity's other request codes.
     */
    private static final int REQUEST_GPS = 111;

    private AppCompatActivity mActivity;
    private Context mContext;

    public PermissionsHandler(Context context, AppCompatActivity activity) {
        mContext = context;
        mActivity = activity;
    }

    /**
     * Handles permissions
     */
    public void handlePermissions() {
        // Handle runtime permissions
        if (!hasGPSPermission()) {
            // The request is asynchronous, and the user's answer arrives only in the activity's
            // onRequestPermissionsResult. Nothing here waits for the result.
            ActivityCompat.requestPermissions(mActivity,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_GPS);
        }
    }

    /**
     * Tests if GPS permission is granted.
     *
     * @return true if GPS permission granted, else false
     */
    private boolean hasGPSPermission() {
        return hasPermission(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Has a particular Permission been granted?
     * @param permission Permission we want to check.
     * @return true if permission granted, else false.
     */
    private boolean hasPermission(String permission) {
        // Checked against mContext. Only PERMISSION_GRANTED counts as granted.
        return ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
