/*
 * Hosts the branch-locator fragment inside the base flow layout and asks for fine location
 * permission when the screen is created. The fragment is created and shown whether or not
 * permission is already granted. The permission request uses request code 99. When the callback
 * for 99 reports a grant, onRequestPermissionsResult checks the permission again and calls
 * setupPager on the same fragment instance kept in branchLocator.
 */
package com.caltania.projectPCL.creditcard.branchnetwork;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.caltania.projectPCL.R;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.valdenix.hcesdk.base.PclBaseActivity;

public class BranchNetworkActivity extends PclBaseActivity {

    private com.valdenix.hcesdk.branches.BranchTabsFragment branchLocator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base_flow);
        showErrorMessage(getString(R.string.branchNetwork_title));

        // Passing true to setAppearanceLightStatusBars draws dark status bar icons, which suit a
        // light status bar background.
        new androidx.core.view.WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(true);

        //Request user to allow the location permission
        checkLocationPermission();
        // The field is assigned here, after the permission request has been started. The request's
        // result arrives through onRequestPermissionsResult, which calls setupPager on this
        // instance.
        branchLocator = com.valdenix.hcesdk.branches.BranchTabsFragment.newInstance();
        showFragment(branchLocator);

    }

    //check location permission
    public boolean checkLocationPermission() {
        // Returns true when the permission is already granted. Returns false after starting a
        // request. onCreate ignores the return value.
        int LPermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (LPermissionCheck != PackageManager.PERMISSION_GRANTED) {
            Log.e("", "checkLocationPermission location not griant");
            // Request code 99 must match the case handled in onRequestPermissionsResult, or the
            // grant never reaches the fragment.
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 99);
            return false;
        }else{
            Log.e("", "checkLocationPermission location griant");
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 99: {
                // Android can deliver an empty grantResults array when the request is interrupted,
                // so the length is checked first. Only index 0 is read because exactly one
                // permission was requested.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    int result = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
                    if (result == PackageManager.PERMISSION_GRANTED) {
                        branchLocator.setupPager();
                    }
                }
                return;
            }
        }
    }
}
