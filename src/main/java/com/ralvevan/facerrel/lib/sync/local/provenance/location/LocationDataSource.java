/*
 * Supplies the device's location as a JSON object with latitude and longitude keys, stored in a
 * preference-backed state that the DataSource superclass manages. On update() it checks location
 * permission and the update preference, then reads the last-known GPS and network fixes and picks
 * one. If neither fix gives a result, it registers this object as a LocationListener on the main
 * looper. A later callback with a usable fix overrides the stored state, marks the preference as
 * successful and unregisters. The context and the update preference are the only state shared
 * across these paths.
 */
package com.ralvevan.facerrel.lib.sync.local.provenance.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ralvevan.facerrel.lib.permission.Permission;
import com.ralvevan.facerrel.lib.permission.PermissionManager;
import com.ralvevan.facerrel.lib.sync.local.provenance.DataSource;
import com.ralvevan.facerrel.lib.sync.local.provenance.state.JSONObjectPreferenceState;
import com.ralvevan.facerrel.lib.sync.local.provenance.state.UpdateIntervalPreference;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Queries {@link LocationManager} to return the current location state of the device.
 */
@Deprecated
public class LocationDataSource extends DataSource<JSONObject> implements LocationListener {

    /**
     * Preference name for the stored location state; getSimpleName gives
     * "LocationDataSource.State" here.
     */
    public static final String PREFS_LOCATION_STATE =
            LocationDataSource.class.getSimpleName() + ".State";
    /**
     * Preference name that backs updatePreference, which holds the 1-hour update interval and the
     * last success flag.
     */
    public static final String PREFS_UPDATE =
            LocationDataSource.class.getSimpleName() + ".Update";

    /**
     * Estimated maximum age of last-known GPS data.
     */
    public static final TimeUnit DEFAULT_GPS_AGE_TIMEUNIT = TimeUnit.HOURS;
    /**
     * Read together with DEFAULT_GPS_AGE_TIMEUNIT: 10 hours, which is 36,000,000 ms once converted
     * in buildJSONFromLocations.
     */
    public static final long DEFAULT_GPS_MAX_AGE = 10;

    /**
     * Minimum time between location updates, when listening for updates (in milliseconds).
     */
    public static final long DEFAULT_GPS_MIN_AGE = TimeUnit.MINUTES.toMillis(10);

    /**
     * Read together with UPDATE_INTERVAL: an interval of 1 hour is handed to
     * UpdateIntervalPreference.
     */
    public static final TimeUnit UPDATE_INTERVAL_TIMEUNIT = TimeUnit.HOURS;
    public static final long UPDATE_INTERVAL = 1;

    /**
     * Minimum distance, when listening for updates, that should trigger a state change (in meters).
     */
    public static final long DEFAULT_GPS_MIN_DISTANCE = 10000;

    /**
     * Key names.
     */
    public static final String LATITUDE = "latitude";
    /**
     * LATITUDE and LONGITUDE are the only two keys written by buildLocationJSON, so any consumer
     * of the state reads these names.
     */
    public static final String LONGITUDE = "longitude";

    /**
     * Used for every LocationManager lookup and for the permission checks in update(); the lookup
     * is repeated per call rather than cached.
     */
    private final Context context;
    /**
     * Gates update() unless force is set, and is set to true or false after each query and set to
     * true after a usable listener fix.
     */
    private final UpdateIntervalPreference updatePreference;

    public LocationDataSource(@NonNull Context context) {
        // The default options set only the IGNORE_NULL update mode; every other option comes from
        // the builder's defaults.
        this(context, new DataSource.Options.Builder().setUpdateMode(DataSource.Options.UpdateMode.IGNORE_NULL).build());
    }

    public LocationDataSource(@NonNull Context context, DataSource.Options options) {
        // The state lives in a JSONObjectPreferenceState under PREFS_LOCATION_STATE, so it is kept
        // in preferences rather than only in memory.
        super(new JSONObjectPreferenceState(context, PREFS_LOCATION_STATE), options);

        // Save context
        this.context = context;

        // Add an update preference
        this.updatePreference = new UpdateIntervalPreference(context, PREFS_UPDATE, UPDATE_INTERVAL, UPDATE_INTERVAL_TIMEUNIT);
    }

    /**
     * Hands the same force flag on to the superclass.
     */
    @Override
    public void updateAsync(boolean force) {
        if (!updatePreference.get() && force) {
        }
        super.updateAsync(force);
    }

    @Override
    protected JSONObject update(boolean force) {
        // Check permissions
        JSONObject out = null;
        // Either fine or coarse location permission is enough to continue; with neither, the
        // method logs and returns null without touching the preference.
        PermissionManager manager = new PermissionManager();
        if (manager.hasPermission(context, Permission.ACCESS_FINE_LOCATION) ||
                manager.hasPermission(context, Permission.ACCESS_COARSE_LOCATION)) {

            // Check whether an update is needed
            if (updatePreference.get() || force) {

                // Query last-known GPS and network location
                Location gpsLoc = queryGPSLocation();
                // Both queries return null when their provider is disabled, the manager is missing
                // or the call throws, so both may be null here.
                Location netLoc = queryNetworkLocation();
                // When both fixes are null, this yields null, and the branch below falls back to
                // live updates.
                out = buildJSONFromLocations(gpsLoc, netLoc);

                // Mark success/failure for future reference
                updatePreference.set(out != null);

                // Log result as debug
                try {
                    // toString(2) can throw JSONException, so logging sits in its own try and
                    // cannot change the returned value.
                    Log.d(LocationDataSource.class.getSimpleName(), "update() returned result: [ " + (out != null ? out.toString(2) : "null") + " ]");
                } catch (Exception e) {
                    // no-op
                }

                // Register for up-to-date location, if necessary
                if (out == null) {
                    Log.w(LocationDataSource.class.getSimpleName(), "update() received no last-known result, or the result was stale; requesting a new GPS update.");
                    // Results arrive later through onLocationChanged, not through this return
                    // value, which stays null for this call.
                    registerForUpdates();
                }

            } else {
                Log.w(LocationDataSource.class.getSimpleName(), "update() was called, but no update was needed; returning null.");
            }

        } else {
            Log.w(LocationDataSource.class.getSimpleName(), "update() failed, no permissions were granted; aborting.");
        }

        // Return result
        return out;
    }

    /**
     * Asks each provider, network first and then GPS, for one fix delivered to this listener on
     * the main looper; both requests share one try, so a failure on the network request also skips
     * the GPS request.
     */
    protected void requestLocationUpdate() {

        // Get location manager
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        try {
            // Request update
            locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, this, Looper.getMainLooper());
            locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, this, Looper.getMainLooper());

        } catch (SecurityException s) {
            Log.w(LocationDataSource.class.getSimpleName(), "Failed while requesting a Location update due to SecurityException; aborting.", s);

        } catch (Exception e) {
            Log.w(LocationDataSource.class.getSimpleName(), "Failed while requesting a Location update due to Exception; aborting.", e);
        }
    }

    /**
     * Returns the GPS provider's cached fix without waiting for a new one; the result may be
     * arbitrarily old, and its age is judged later in buildJSONFromLocations.
     */
    protected Location queryGPSLocation() {
        Location gpsLoc = null;

        // Get location manager
        LocationManager locationManager = (LocationManager)
                context.getSystemService(Context.LOCATION_SERVICE);

        // Retrieve last-known location from the provider
        if (locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            try {
                gpsLoc = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

            } catch (SecurityException s) {
                Log.e(LocationDataSource.class.getSimpleName(), "Unable to get GPS Location due to missing permission; location data may be missing or incomplete.", s);

            } catch (Exception e) {
                Log.w(LocationDataSource.class.getSimpleName(), "Unable to get GPS Location due to Exception; location data may be missing or incomplete.", e);
            }
        }

        return gpsLoc;
    }

    /**
     * Same pattern as queryGPSLocation but for the network provider; the local variable keeps the
     * name gpsLoc although it holds the network fix.
     */
    protected Location queryNetworkLocation() {
        Location gpsLoc = null;

        // Get location manager
        LocationManager locationManager = (LocationManager)
                context.getSystemService(Context.LOCATION_SERVICE);

        // Retrieve last-known location from the provider
        if (locationManager != null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            try {
                gpsLoc = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

            } catch (SecurityException s) {
                Log.e(LocationDataSource.class.getSimpleName(), "Unable to get Network Location due to missing permission; location data may be missing or incomplete.", s);

            } catch (Exception e) {
                Log.w(LocationDataSource.class.getSimpleName(), "Unable to get Network Location due to Exception; location data may be missing or incomplete.", e);
            }
        }

        return gpsLoc;
    }

    /**
     * Picks one fix and turns it into JSON: if only one is non-null, it is used, and if both are
     * null, the result is null.
     */
    protected JSONObject buildJSONFromLocations(Location gpsLoc, Location netLoc) {
        JSONObject out = null;

        // Build JSON state for a single GPS/Network Location
        if (gpsLoc == null) {
            // When gpsLoc is null this also covers the case where both are null, since
            // buildLocationJSON(null) returns null.
            out = buildLocationJSON(netLoc);

            // Build JSON state for a single GPS/Network Location
        } else if (netLoc == null) {
            out = buildLocationJSON(gpsLoc);

            // Both locations are available
        } else {

            // Prefer the network location when the GPS data is stale
            if (gpsLoc.getTime() <= (System.currentTimeMillis() - DEFAULT_GPS_AGE_TIMEUNIT.toMillis(DEFAULT_GPS_MAX_AGE))) {
                out = buildLocationJSON(netLoc);

            } else {
                out = buildLocationJSON(gpsLoc);
            }
        }

        return out;
    }

    /*******************************************************
     * Calculate/utility methods packaged w/ this data source
     */

    public static JSONObject buildLocationJSON(Location location) {

        // Reject null parameters
        if (location == null) {
            // Only logs here; the null return comes from the check below.
            Log.w(LocationDataSource.class.getSimpleName(), "Unable to build Location state, location was null; aborting.");
        }

        // Default to null
        JSONObject out = null;

        // Build JSONObject
        if (location != null) {
            // Only latitude and longitude are kept; accuracy, time and provider are dropped from
            // the stored state.
            out = buildLocationJSON(location.getLatitude(), location.getLongitude());
        }

        // Return
        return out;
    }

    public static JSONObject buildLocationJSON(double latitude, double longitude) {
        // The org.json put(String, double) throws JSONException for NaN or infinite values, so for
        // example a NaN latitude returns null instead of a partial object.
        JSONObject out = null;
        try {

            // Build JSON object
            out = new JSONObject();
            out.put(LATITUDE, latitude);
            out.put(LONGITUDE, longitude);

        } catch (JSONException e) {

            // Log failure and discard the partial object
            Log.w(LocationDataSource.class.getSimpleName(), "Encountered a JSONException while attempting to build location data; aborting.", e);
            // Sets out back to null so that a latitude-only object is never returned.
            out = null;
        }

        // Return
        return out;
    }

    /*******************************************************
     * Methods for handling updates
     */

    @MainThread
    public void registerForUpdates() {

        // Get location manager
        LocationManager locationManager = (LocationManager)
                context.getSystemService(Context.LOCATION_SERVICE);

        // Registers each enabled provider with a 10-minute (600,000 ms) minimum interval and a
        // 10,000 m minimum distance, with callbacks on the main looper. Both registrations share
        // one try, so an exception on the network request skips the GPS request.
        if (locationManager != null) {
            try {
                // Request updates from each provider
                if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    locationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER,
                            DEFAULT_GPS_MIN_AGE,
                            DEFAULT_GPS_MIN_DISTANCE,
                            this, Looper.getMainLooper());

                    Log.w(LocationDataSource.class.getSimpleName(), "Registered for Network Location Updates.");

                }
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    locationManager.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER,
                            DEFAULT_GPS_MIN_AGE,
                            DEFAULT_GPS_MIN_DISTANCE,
                            this, Looper.getMainLooper());

                    Log.w(LocationDataSource.class.getSimpleName(), "Registered for GPS Location Updates.");
                }

            } catch (SecurityException s) {
                Log.w(LocationDataSource.class.getSimpleName(), "Could not register for Location updates due to SecurityException; aborting.", s);

            } catch (Exception e) {
                Log.w(LocationDataSource.class.getSimpleName(), "Could not register for Location updates due to Exception; aborting.", e);
            }

        } else {
            Log.w(LocationDataSource.class.getSimpleName(), "Could not register for Location updates, the LocationManager was unavailable.");
        }
    }

    /**
     * removeUpdates(this) drops every registration this listener holds, for both providers, in one
     * call.
     */
    @MainThread
    public void unregisterForUpdates() {

        // Get location manager
        LocationManager locationManager = (LocationManager)
                context.getSystemService(Context.LOCATION_SERVICE);

        if (locationManager != null) {
            try {
                // Request removal of locationManager callback
                locationManager.removeUpdates(this);

                Log.w(LocationDataSource.class.getSimpleName(), "Unregistered for all Location Updates successfully.");

            } catch (Exception e) {
                Log.w(LocationDataSource.class.getSimpleName(), "Could not unregister for Location updates due to Exception; aborting.", e);
            }

        } else {
            Log.w(LocationDataSource.class.getSimpleName(), "Could not register for Location updates, the LocationManager was unavailable.");
        }
    }

    @Override
    public void onLocationChanged(Location loc) {
        // Each callback is logged at warning level, including a null location.
        Log.w(LocationDataSource.class.getSimpleName(), "Attempting to update Location to: [" + (loc != null ? loc.toString() : "null") + "]...");

        // Handle changes to the current loc
        if (loc != null) {
            // The fresh fix is paired with the other provider's last-known fix, and the same
            // staleness rule then chooses between them. A null provider leaves both variables
            // null, which yields no state.
            String provider = loc.getProvider();
            Location gpsLoc = null;
            Location netLoc = null;

            // Query the required loc
            if (provider != null) {
                switch (provider) {
                    case LocationManager.GPS_PROVIDER: {
                        gpsLoc = loc;
                        netLoc = queryNetworkLocation();
                    } break;
                    case LocationManager.NETWORK_PROVIDER: {
                        gpsLoc = queryGPSLocation();
                        netLoc = loc;
                    } break;
                    // A fix from any provider other than GPS or network is ignored, and the
                    // listener stays registered.
                    default: {
                        // Do nothing.
                        return;
                    }
                }
            }

            // Build JSON from location data
            JSONObject state = buildJSONFromLocations(gpsLoc, netLoc);

            // Override current state
            if (state != null) {
                // Writes the state directly, outside update(), and then stops listening, so only
                // the first usable fix is stored.
                overrideState(state);
                updatePreference.set(true);
                unregisterForUpdates();
            }
        }
    }

    /**
     * Receives status changes for registered providers; no case updates state or registrations.
     */
    @Override public void onStatusChanged(String provider, int status, Bundle extras) {
        switch (status) {
            case LocationProvider.AVAILABLE: {

            } break;
            case LocationProvider.OUT_OF_SERVICE: {

            } break;
            case LocationProvider.TEMPORARILY_UNAVAILABLE: {

            } break;
        }
    }

    /**
     * Receives enablement of a provider; registrations are left unchanged.
     */
    @Override public void onProviderEnabled(String provider) {
        if (updatePreference.get()) {
        }
    }

    @Override public void onProviderDisabled(String provider) {
        // Disabling one provider unregisters only when the other one is also disabled.
        unregisterIfNothingEnabled(provider);
    }

    /**
     * For GPS it checks whether network is enabled, and for network it checks whether GPS is
     * enabled. Any other provider name, a null name or a missing LocationManager leaves
     * noProviders false, so the listener stays registered.
     */
    protected void unregisterIfNothingEnabled(String provider) {
        if (provider != null) {
            boolean noProviders = false;
            LocationManager locationManager = (LocationManager)
                    context.getSystemService(Context.LOCATION_SERVICE);
            switch (provider) {
                case LocationManager.GPS_PROVIDER: {
                    noProviders = (locationManager != null && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
                } break;
                case LocationManager.NETWORK_PROVIDER: {
                    noProviders = (locationManager != null && !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER));
                } break;
            }

            if (noProviders) {
                Log.d(LocationDataSource.class.getSimpleName(), "No providers were enabled; unregistering update callback.");
                unregisterForUpdates();
            }
        }
    }
}
