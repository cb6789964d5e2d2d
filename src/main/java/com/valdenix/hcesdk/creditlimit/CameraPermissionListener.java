/*
 * Dialog button handler that stores which camera request should follow a grant, then asks for
 * camera permission through the fragment under request code 1003.
 */
package com.valdenix.hcesdk.creditlimit;

import android.Manifest;
import android.content.DialogInterface;

class CameraPermissionListener implements  DialogInterface.OnClickListener {
    final CreditLimitUploadDocFragment fragment;
    final int requestCode;

    CameraPermissionListener (CreditLimitUploadDocFragment fragment, int requestCode) {
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The fragment's callers pass 1000, so the pending code becomes 2000, which
        // onActivityResult treats as a camera result.
        fragment.pendingRequestCode = requestCode + 1000;
        fragment.requestPermissions(new String[]{Manifest.permission.CAMERA}, 1003);
    }
}
