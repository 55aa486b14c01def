/*
 * Models an Android permission by its name, optionally linked to another permission that has to be
 * granted before it can be requested. Equality and hashing use only the name, so two instances
 * with the same name but different prerequisites compare equal and share a hash bucket. The
 * companion holds known permissions, and of() turns a name into the matching known instance or a
 * new instance with no prerequisite.
 */
package com.ralvevan.facerrel.lib.permission

data class Permission(val permissionName: String, val requires: Permission?) {
    override fun equals(other: Any?): Boolean =
            other is Permission && other.permissionName == permissionName

    override fun hashCode(): Int = permissionName.hashCode()

    /**
     * Recurses into requires, so BODY_SENSORS_BACKGROUND prints with its BODY_SENSORS prerequisite
     * nested inside.
     */
    override fun toString(): String {
        return "Permission(permissionName=$permissionName, requires=$requires)"
    }

    companion object {
        @JvmField
        val BODY_SENSORS = Permission("android.permission.BODY_SENSORS", null)
        /**
         * Declared after BODY_SENSORS because companion properties initialize in order; placed
         * earlier, the requires reference would still be null.
         */
        @JvmField
        val BODY_SENSORS_BACKGROUND = Permission("android.permission.BODY_SENSORS_BACKGROUND", BODY_SENSORS)
        @JvmField
        val ACCESS_COARSE_LOCATION = Permission("android.permission.ACCESS_COARSE_LOCATION", null)
        @JvmField
        val ACCESS_FINE_LOCATION = Permission("android.permission.ACCESS_FINE_LOCATION", null)
        @JvmField
        val WRITE_EXTERNAL_STORAGE = Permission("android.permission.WRITE_EXTERNAL_STORAGE", null)
        private val ACTIVITY_RECOGNITION = Permission("android.permission.ACTIVITY_RECOGNITION", null)
        private val READ_EXTERNAL_STORAGE = Permission("android.permission.READ_EXTERNAL_STORAGE", null)
        private val ACCESS_WIFI_STATE = Permission("android.permission.ACCESS_WIFI_STATE", null)
        private val CAMERA = Permission("android.permission.CAMERA", null)
        @JvmField
        val BLUETOOTH = Permission("android.permission.BLUETOOTH", null)
        @JvmField
        val BLUETOOTH_SCAN = Permission("android.permission.BLUETOOTH_SCAN", null)
        @JvmField
        val BLUETOOTH_CONNECT = Permission("android.permission.BLUETOOTH_CONNECT", null)
        @JvmField
        val WATCHFACE_PUSH = Permission("com.google.wear.permission.SET_PUSHED_WATCH_FACE_AS_ACTIVE", null)

        /**
         * of() resolves only names in this list; any other name, including the WATCHFACE_PUSH
         * name, yields a fresh instance with requires null.
         */
        private val ALL_PERMISSIONS = arrayListOf(
                ACTIVITY_RECOGNITION,
                BODY_SENSORS,
                BODY_SENSORS_BACKGROUND,
                ACCESS_COARSE_LOCATION,
                ACCESS_FINE_LOCATION,
                WRITE_EXTERNAL_STORAGE,
                READ_EXTERNAL_STORAGE,
                ACCESS_WIFI_STATE,
                CAMERA,
                BLUETOOTH,
                BLUETOOTH_SCAN,
                BLUETOOTH_CONNECT
        )

        /**
         * Linear search by name, e.g. of("android.permission.BODY_SENSORS_BACKGROUND") returns the
         * constant whose requires is BODY_SENSORS.
         */
        @JvmStatic
        fun of(permissionName: String): Permission = ALL_PERMISSIONS.find { it.permissionName == permissionName
        } ?:Permission(permissionName, null)
    }
}
