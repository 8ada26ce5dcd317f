// Stands in for TedPermission of TedPermission 2.x (com.gun0912:tedpermission), which is not
// served here. A small stand-in written for this project: check() looks at each permission with
// ContextCompat.checkSelfPermission and reports granted or denied at once. It does not pop the
// system request dialog; when something is denied it shows the denied message.
package com.gun0912.tedpermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks each permission with ContextCompat.checkSelfPermission and calls the listener at once:
 * granted, or denied with the list after a dialog or toast showing the denied message. Unlike
 * TedPermission, which first asks the user for missing permissions through the system dialog, this
 * stub never requests anything.
 */
public final class TedPermission {

    private TedPermission() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PermissionListener listener;
        private String deniedMessage;
        private String[] permissions = new String[0];

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setPermissionListener(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setDeniedMessage(String deniedMessage) {
            this.deniedMessage = deniedMessage;
            return this;
        }

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions == null ? new String[0] : permissions.clone();
            return this;
        }

        public void check() {
            if (listener == null) {
                throw new IllegalArgumentException("You must setPermissionListener() on TedPermission");
            }
            if (permissions.length == 0) {
                throw new IllegalArgumentException("You must setPermissions() on TedPermission");
            }
            List<String> denied = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
            if (denied.isEmpty()) {
                listener.onPermissionGranted();
                return;
            }
            showDeniedMessage();
            listener.onPermissionDenied(denied);
        }

        private void showDeniedMessage() {
            if (deniedMessage == null || deniedMessage.isEmpty()) return;
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                new AlertDialog.Builder(context)
                        .setMessage(deniedMessage)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            } else {
                Toast.makeText(context, deniedMessage, Toast.LENGTH_LONG).show();
            }
        }
    }
}
