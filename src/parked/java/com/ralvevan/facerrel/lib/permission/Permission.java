package com.ralvevan.facerrel.lib.permission;

import android.Manifest;
import androidx.annotation.NonNull;

/**
 * Wraps the name of an Android permission to be checked or requested
 * by a {@link PermissionManager}.
 */
public class Permission {

    /**
     * Shared instances for the permissions used here. PermissionManager keys its request
     * timestamps on the name, so two instances with the same name share one rate limit.
     */
    public static final Permission BODY_SENSORS = new Permission(Manifest.permission.BODY_SENSORS);
    public static final Permission COARSE_LOCATION = new Permission(Manifest.permission.ACCESS_COARSE_LOCATION);
    public static final Permission FINE_LOCATION = new Permission(Manifest.permission.ACCESS_FINE_LOCATION);
    public static final Permission WRITE_EXTERNAL_STORAGE = new Permission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    public static final Permission READ_EXTERNAL_STORAGE = new Permission(Manifest.permission.READ_EXTERNAL_STORAGE);
    public static final Permission ACCESS_WIFI_STATE = new Permission(Manifest.permission.ACCESS_WIFI_STATE);
    public static final Permission CAMERA = new Permission(Manifest.permission.CAMERA);

    private final String permissionName;

    public Permission(@NonNull String permissionName) {
        this.permissionName = permissionName;
    }

    /**
     * Gets the canonical permission name.
     * @return The canonical permission name.
     */
    public String getPermissionName() {
        return permissionName;
    }
}
