// Stands in for PermissionListener of TedPermission 2.x (com.gun0912:tedpermission), which is not
// served here. A small stand-in written for this project, holding only what the app calls.
package com.gun0912.tedpermission;

import java.util.List;

public interface PermissionListener {

    /** Every asked permission is granted. */
    void onPermissionGranted();

    /** At least one asked permission is not granted; the list names those. */
    void onPermissionDenied(List<String> deniedPermissions);
}
