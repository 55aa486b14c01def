package com.ralvevan.facerrel.lib.sync.local.provenance.weather;

import android.content.Context;
import android.location.Location;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.Gson;
import com.ralvevan.facerrel.lib.location.LocationCache;
import com.ralvevan.facerrel.lib.sync.local.provenance.DataRequestor;
import com.ralvevan.facerrel.lib.sync.local.provenance.DataSource;
import com.ralvevan.facerrel.lib.sync.local.provenance.state.EnumPreferenceState;
import com.ralvevan.facerrel.lib.sync.local.provenance.state.JSONObjectPreferenceState;
import com.ralvevan.facerrel.lib.sync.local.provenance.weather.openweathermap.requestor.OpenWeatherMapDataRequestor;
import com.ralvevan.facerrel.lib.sync.local.provenance.weather.yahoo.requestor.YahooWeatherDataRequestor;
import com.ralvevan.facerrel.lib.sync.local.settings.SettingEventFactory;
import com.ralvevan.facerrel.lib.sync.local.settings.Settings;
import com.ralvevan.facerrel.lib.sync.local.settings.SettingsCache;
import com.ralvevan.facerrel.lib.sync.local.task.SendMessageTask;
import com.ralvevan.facerrel.lib.sync.tizen.TizenServiceManager;
import com.ralvevan.facerrel.lib.sync.tizen.sync.TizenJsonMessage;
import com.ralvevan.facerrel.lib.utils.MathUtils;
import unnamed.PlatformManager;
import com.ralvevan.facerrel.lib.utils.PreferenceBoundTimeLatch;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton which manages a cache of weather data obtained from weather web services through a
 * {@code DataRequestor} for the configured {@code WeatherAPI}.
 */
public class WeatherMan extends DataSource<JSONObject> {

    // Configuration for the update Latch, specifying how long the WeatherMan should wait between
    // automated data updates. Forced updates bypass the latch.
    public static final long DEFAULT_UPDATE_INTERVAL = 3;
    /**
     * Unforced updates are allowed at most once per 3 hours, measured by updateLatch.
     */
    public static final TimeUnit DEFAULT_UPDATE_TIMEUNIT = TimeUnit.HOURS;

    // Configuration for the maximum number of retry attempts and the interval between them.
    public static final long DEFAULT_RETRY_COUNT = 3;
    /**
     * Together with DEFAULT_RETRY_COUNT, these are passed to the DataSource options in the
     * constructor.
     */
    public static final long DEFAULT_RETRY_INTERVAL = 3;
    public static final TimeUnit DEFAULT_RETRY_TIMEUNIT = TimeUnit.MINUTES;

    // Shared prefs files for storing individual WeatherMan preference states.
    public static final String PREFS_WEATHER_STATE = "WeatherManState";
    public static final String PREFS_WEATHER_API = "WeatherManAPI";
    public static final String PREFS_WEATHER_UNITS = "WeatherManUnits";
    public static final String PREFS_WEATHER_LAST_UPDATE_TIME = "WeatherManLastUpdateTime";

    private static WeatherMan instance = null;

    public static synchronized WeatherMan getInstance(final @NonNull Context context) {
        // The default listener is added only when the instance is created, so repeated getInstance
        // calls never register it twice.
        if (instance == null) {
            // The singleton keeps the application context rather than the caller's context.
            instance = new WeatherMan(context.getApplicationContext());

            // Add a default update listener to log changes to the logcat and automatically send
            // updates to the platform shim for transmission to the watch face.
            instance.addListener(instance.updateCompleteListener);
        }

        return instance;
    }

    // Instance fields.
    private final Context context;
    private final LocationCache locationCache = LocationCache.INSTANCE;
    private final EnumPreferenceState<WeatherAPI> apiState;
    private final PreferenceBoundTimeLatch updateLatch;
    /**
     * Not final, because getCurrentDisposable replaces it once it has been disposed.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    /**
     * Specifies which of the available WeatherAPI this class should use to retrieve weather data.
     * The default fallback value is <b>OPEN_WEATHER_MAP</b>.
     */
    public enum WeatherAPI {
        OPEN_WEATHER_MAP, YAHOO_WEATHER
    }

    /**
     * Specifies the unit which this class should use to represent weather data. The fallback
     * value is <b>IMPERIAL</b>.
     */
    public enum DegreeUnit {
        METRIC, IMPERIAL
    }

    /**
     * A singleton which keeps a 'fresh' stash of forecasts soaking in brine.
     */
    protected WeatherMan(final @NonNull Context context) {
        // Stored weather state is backed by the PREFS_WEATHER_STATE preferences, so getState can
        // return data from before this instance existed.
        super(new JSONObjectPreferenceState(context, PREFS_WEATHER_STATE),
                new Options.Builder()
                        .setUpdateMode(DataSource.Options.UpdateMode.IGNORE_NULL)
                        .setUpdateRetryMode(DataSource.Options.UpdateRetryMode.QUADRATIC)
                        .setRetryCount(DEFAULT_RETRY_COUNT)
                        .setRetryInterval(DEFAULT_RETRY_TIMEUNIT, DEFAULT_RETRY_INTERVAL)
                        .build());

        // Save reference to the current context.
        this.context = context;

        // Establish a connection to the LocationCache, using it to update the WeatherMan's
        // periodic state whenever the device's location changes.
        getCurrentDisposable().add(LocationCache.establishConnection(context));
        // This subscription is not added to the CompositeDisposable, so disposeConnections leaves
        // it running. Each location change asks for an unforced update, which the latch in
        // update() can still refuse.
        this.locationCache.getObservable().subscribe(
                update -> updateAsync(false),
                e -> Log.w(WeatherMan.class.getSimpleName(), "Encountered an Exception while " +
                        "subscribed to LocationCache; location updates will not be forced.", e));

        // Initialize a state manager for the user's preferred API.
        this.apiState = new EnumPreferenceState<WeatherAPI>(context, PREFS_WEATHER_API) {
            // valueOf throws IllegalArgumentException if the stored string no longer matches a
            // constant name.
            @Override
            protected WeatherAPI convertStringToState(String savedString) {
                // Convert the string version of this enum value back into its proper type, or
                // return null if the String representation was null.
                return (savedString != null) ? WeatherAPI.valueOf(savedString) : null;
            }
        };

        // Initialize a state manager for the user's preferred DegreeUnit.
        EnumPreferenceState<DegreeUnit> unitState = new EnumPreferenceState<DegreeUnit>(context, PREFS_WEATHER_UNITS) {
            // Never returns null, so the seeding below can call toString on the result directly.
            @Override
            public DegreeUnit get() {
                // Attempt to parse the DegreeUnit from the corresponding SharedPreference; default
                // to 'IMPERIAL' if no value is stored at the relevant key.
                DegreeUnit units = super.get();

                if (units == null) {
                    units = DegreeUnit.IMPERIAL;
                }

                return units;
            }

            @Override
            protected DegreeUnit convertStringToState(String savedString) {
                // Convert the string version of this enum value back into its proper type, or
                // return null if the String representation was null.
                return (savedString != null) ? DegreeUnit.valueOf(savedString) : null;
            }
        };

        // Always ensure that the setting for weather units is populated upon inflation.
        final String updatedSetting = SettingsCache.get(context, Settings.getWeatherUnit());

        // The setting is written only when it is missing or blank; an existing value is never
        // overwritten from unitState.
        if (updatedSetting == null || updatedSetting.trim().isEmpty()) {
            SettingsCache.update(context, SettingEventFactory.from(Settings.getWeatherUnit(),
                    (unitState.get().toString())));
        }

        // Create a time latch for managing the WeatherMan's update frequency. Whenever the WeatherMan
        // requests a data update the latch will be capped until this duration of time has passed.
        updateLatch = new PreferenceBoundTimeLatch(context, PREFS_WEATHER_LAST_UPDATE_TIME,
                DEFAULT_UPDATE_INTERVAL, DEFAULT_UPDATE_TIMEUNIT);
    }

    /**
     * Sets the weather unit to be requested by all {@code DataRequestor}s to API providers
     * during the WeatherMan's future update calls.
     * <p>
     * <b>Note:</b> While the change will not be applied to any pending updates, any such calls
     * are assumed to have access to valid/ recent state and may be allowed to finish. Any
     * subsequent calls to {@code update} will reflect this change immediately.
     *
     * @param units The new weather unit to use for WeatherMan updates (e.g. Metric vs. Imperial).
     * @deprecated This API is duplicated by the Settings API! Use {@code SettingsCache.update(context, SettingEventFactory.from(Settings.getWeatherUnit(), units.toString()))} instead
     */
    @Deprecated
    public synchronized void setUnits(final @NonNull DegreeUnit units) {
        // Send an update to the setting for weather units.
        if (units != null) {
            // This writes only to the Settings store; getUnits and update() read the value back
            // from there.
            SettingsCache.update(context, SettingEventFactory.from(Settings.getWeatherUnit(),
                    (units.toString())));
        }
    }

    /**
     * Retrieves the unit used for WeatherMan updates (e.g. Metric vs. Imperial).
     *
     * @return The unit currently used for WeatherMan updates; this defaults to IMPERIAL if a value has not yet been set.
     * @deprecated This API is duplicated by the Settings API! Use {@code String weatherUnitStr = SettingsCache.get(context, Settings.getWeatherUnit()); return degreeUnitFromString(weatherUnitStr)} instead
     */
    @Deprecated
    public @NonNull
    DegreeUnit getUnits() {
        // Attempt to fetch the current system setting for weather units.
        String state = SettingsCache.get(context, Settings.getWeatherUnit());

        // A blank setting is treated the same as an unset one.
        if (state != null && !state.trim().isEmpty()) {
            // Attempt to parse the setting to the DegreeUnit type, returning IMPERIAL default if an
            // exception was encountered.
            try {
                // valueOf needs the exact constant name, so a value such as "metric" in lower case
                // falls back to IMPERIAL.
                return DegreeUnit.valueOf(state);

            } catch (Exception e) {
                Log.w(WeatherMan.class.getSimpleName(), "Encountered an Exception while attempting to " +
                        "parse [" + state + "] to DegreeUnit; returning " + DegreeUnit.IMPERIAL +
                        ".", e);
            }
        }

        return DegreeUnit.IMPERIAL;
    }

    /**
     * Sets the weather api to be requested by all {@code DataRequestor}s to API providers
     * during the WeatherMan's future update calls.
     * <p>
     * <b>Note:</b> While the change will not be applied to any pending updates, any such calls
     * are assumed to have access to valid/ recent state and may be allowed to finish. Any
     * subsequent calls to {@code update} will reflect this change immediately.
     *
     * @param api The new weather api to use for all WeatherMan updates.
     */
    public synchronized void setAPI(final @NonNull WeatherAPI api) {
        // The @NonNull annotation is not enforced at runtime; a null api is silently ignored and
        // the previous choice is kept.
        if (api != null) {
            this.apiState.set(api);
        }
    }

    /**
     * Establishes connections from any and all Android-specific data providers the WeatherMan uses
     * to maintain its state. This should be called from the application's main thread.
     */
    @MainThread
    public void registerForLocationUpdates() {
        // Adds to the current composite, or to a new one if an earlier unregister disposed the old
        // composite.
        getCurrentDisposable().add(LocationCache.establishConnection(context));
    }

    /**
     * Disconnects from any and all Android-specific data providers the WeatherMan uses to maintain
     * its state. This should be called from the application's main thread.
     */
    @MainThread
    public void unregisterForLocationUpdates() {
        // Only the LocationCache connections are disposed; the location subscription made in the
        // constructor stays active.
        disposeConnections();
    }

    /**
     * An {@code OnUpdateCompleteListener<JSONObject>} that logs the result of each update and
     * sends non-null weather state to the watch.
     */
    protected final OnUpdateCompleteListener<JSONObject> updateCompleteListener = new OnUpdateCompleteListener<JSONObject>() {
        @Override
        public void onUpdateComplete(JSONObject state, boolean wasForced) {
            // Log a message indicating the result of the update operation.
            Log.w(WeatherMan.class.getSimpleName(), "Finished retrieving weather data, fetch " +
                    "returned [" + ((state != null) ? state.toString() : "null") + "].");

            // Null results are logged but never sent to the watch.
            if (state != null) {
                sendMessage(state, wasForced);
            }
        }
    };

    /*
        Obtains the current CompositeDisposable representing this WeatherMan's connections with
        the LocationCache.
     */
    @NonNull
    private synchronized CompositeDisposable getCurrentDisposable() {
        // A disposed CompositeDisposable disposes anything added to it right away, so a new one is
        // created before reuse.
        if (disposable == null || disposable.isDisposed()) {
            disposable = new CompositeDisposable();
        }

        return disposable;
    }

    /*
        Disconnects from any and all data providers via a disposable subscription. This should be
        called from the application's main thread.
     */
    private synchronized void disposeConnections() {
        // The field is left pointing at the disposed composite; getCurrentDisposable sees
        // isDisposed and replaces it.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Fetches and returns a fresh weather state when an update is due or forced.
     *
     * @return A {@code JSONObject} with updated weather data, or the previous state if no update was made.
     */
    @Override
    protected synchronized JSONObject update(final boolean shouldForce) {
        long beforeWeatherUpdate = System.nanoTime();

        Log.e(WeatherMan.class.getSimpleName(), " ::: STARTED WEATHER MAN UPDATE :::");

        // Attempt to push a new update *only* if the current state is null or weather data
        // is stale and needs updating (or if an update is forced).
        JSONObject state = getState();

        // An update runs if there is no cached state, the interval has elapsed, or the caller
        // forces it.
        if (state == null || updateLatch.isReleased() || shouldForce == true) {

            // Attempt to restore the stored weather unit, providing 'imperial' as the default
            // fallback.
            DegreeUnit units = getUnits();

            // getUnits already returns IMPERIAL as its fallback, so this branch is only a guard.
            if (units == null) {
                units = DegreeUnit.IMPERIAL;
            }

            // Ensure that the LocationCache has been properly initialized and connected so that
            // we can attempt to request an update from the current location.
            getCurrentDisposable().add(LocationCache.establishConnection(context));

            // Attempt to defer to the LocationCache to find our last known (or current) location.
            final Location location = locationCache.getCurrentState();

            // Without a location, the latch is not armed and the previous state is returned, so
            // the next call can try again straight away.
            if (location != null) {
                final double latitude = location.getLatitude();
                final double longitude = location.getLongitude();

                // Attempt to restore the stored weather API; default to 'OPEN_WEATHER_MAP' if none
                // has already been chosen.
                final WeatherAPI api = this.apiState.get();

                // Construct a Requestor of the appropriate type for the currently configured API.
                DataRequestor<JSONObject> requestor;

                // A null api or an unmatched value both fall back to OpenWeatherMap.
                if (api != null) {
                    switch (api) {

                        case OPEN_WEATHER_MAP:
                            requestor = new OpenWeatherMapDataRequestor(latitude, longitude, units);
                            break;

                        case YAHOO_WEATHER:
                            requestor = new YahooWeatherDataRequestor(latitude, longitude, units);
                            break;

                        default:
                            requestor = new OpenWeatherMapDataRequestor(latitude, longitude, units);
                            break;
                    }

                } else {
                    requestor = new OpenWeatherMapDataRequestor(latitude, longitude, units);
                }

                // The latch is armed before the network call, so a request that returns null still
                // delays the next unforced update by the full interval.
                updateLatch.latch(context);

                // Set state to the raw response data returned from the requestor.
                state = requestor.request();

                long timeAfterUpdate = System.nanoTime();
                Log.e(WeatherMan.class.getSimpleName(), " ::: WEATHER MAN UPDATE :::");
                Log.e(WeatherMan.class.getSimpleName(), " ::: WEATHER MAN UPDATED IN ["
                        + ((timeAfterUpdate - beforeWeatherUpdate) / MathUtils.NANOS_PER_SECOND.doubleValue()) + "s]");
                // Returns the requestor's result as is, which is null when the request failed.
                return state;
            }

            Log.w(WeatherMan.class.getSimpleName(), "Unable to update weather state, " +
                    "location was unavailable; aborting.");
        }

        // Also reached when an update was due but no location was available.
        Log.e(WeatherMan.class.getSimpleName(), " ::: WEATHER MAN REQUIRED NO UPDATE :::");
        // toMinutes truncates; for example, 179,999 ms remaining is logged as 2 minutes.
        Log.d(WeatherMan.class.getSimpleName(), "Next weather update will be permitted in" +
                " [" + TimeUnit.MILLISECONDS.toMinutes(updateLatch.getTimeRemaining()) + "] minutes.");

        // This is the previously cached state, which may be null.
        return state;
    }

    /**
     * Sends data for the WeatherMan to a Facer-Android or Facer-Tizen watch (depending on
     * the device) by sending messages across the platform shim.
     *
     * @param state     The {@code JSONObject} to send to the watch.
     * @param wasForced The 'wasForced' indicator for watch-prioritized syncing.
     */
    private void sendMessage(@NonNull final JSONObject state, boolean wasForced) {
        // Every platform other than ANDROID takes the Tizen path.
        if (PlatformManager.getInstance(context).getPlatform() == PlatformManager.Platform.ANDROID) {

            // On Android, send a String representation of the updated state.
            SendMessageTask<String> task = SendMessageTask.sendStringMessage(context, "/facer/WEATHER_STATE");
            task.execute(state.toString());

        } else {
            // add status message from JSON object to list
            Gson gson = new Gson();
            List<String> weatherStateList = new ArrayList<>();
            // The state travels as a single JSON string inside a list, and Gson then serializes
            // the wrapper, so the weather JSON arrives as an escaped string value.
            weatherStateList.add(state.toString());
            TizenJsonMessage tizenJsonMessage = new TizenJsonMessage(weatherStateList);

            // Convert List<String> to JSON object and send to watch
            TizenServiceManager.getInstance(context, null).sendMessage(gson.toJson(tizenJsonMessage));
        }
    }

    /**
     * Returns the cached sunrise time in hours (24 hr base)
     *
     * @return int
     */
    public synchronized int getSunriseTime() {
        JSONObject jsonObject = getState();
        // With no cached state, sunrise stays empty and the method returns the default of 6.
        String sunrise = "";
        int timeOffset = 0;
        if (jsonObject != null) {
            try {
                //check if 'astronomy' exists and 'sunrise' exists
                if (jsonObject.has(WeatherApiDataRequestor.ASTRONOMY_DATA) && jsonObject.getJSONObject(WeatherApiDataRequestor.ASTRONOMY_DATA).has("sunrise")) {
                    sunrise = jsonObject.getJSONObject(WeatherApiDataRequestor.ASTRONOMY_DATA).getString("sunrise");
                    // Only a lowercase "pm" adds 12; for example, "7:10 pm" gives 7 + 12 = 19, and
                    // "6:45 am" gives 6.
                    timeOffset = sunrise.contains("pm") ? 12 : 0;
                    // Only JSONException is caught; a non-numeric hour part makes Integer.valueOf
                    // throw NumberFormatException out of this method.
                    sunrise = sunrise.split(":")[0]; //get just sunrise hour
                } else {
                    //set to default
                    sunrise = "6";
                }
            } catch (JSONException e) {
                e.printStackTrace();
                sunrise = "6";
            }
        }
        // Integer.valueOf auto-unboxes here; the 12-hour offset is added after parsing.
        return ((!sunrise.isEmpty()) ? Integer.valueOf(sunrise) : 6) + timeOffset; //set to default (6am) if empty
    }

    /**
     * Returns the cached sunset time in hours (24 hr base)
     *
     * @return int
     */
    public synchronized int getSunsetTime() {
        JSONObject jsonObject = getState();
        String sunset = "";
        int timeOffset = 0;
        if (jsonObject != null) {
            try {
                //check if 'astronomy' exists and 'sunset' exists
                if (jsonObject.has(WeatherApiDataRequestor.ASTRONOMY_DATA) && jsonObject.getJSONObject(WeatherApiDataRequestor.ASTRONOMY_DATA).has("sunset")) {
                    sunset = jsonObject.getJSONObject(WeatherApiDataRequestor.ASTRONOMY_DATA).getString("sunset");
                    // The case-sensitive "pm" check works the same as in getSunriseTime; for
                    // example, "8:02 pm" gives 20.
                    timeOffset = sunset.contains("pm") ? 12 : 0;
                    sunset = sunset.split(":")[0]; //get just sunset hour
                } else {
                    //set to default
                    sunset = "19";
                }
            } catch (JSONException e) {
                e.printStackTrace();
                sunset = "19";
            }
        }
        // With no cached state this returns 19, the same as a cached state without the key.
        return ((!sunset.isEmpty()) ? Integer.valueOf(sunset) : 19) + timeOffset; //set to default (19) if empty
    }


    /**
     * Returns a {@code DegreeUnit} based on the given String, which must match a
     * {@code DegreeUnit} name.
     * <p>DEFAULT: {@code IMPERIAL} for null or unrecognized values.</p>
     *
     * @param unit The String representing a weather DegreeUnit.
     * @return A {@code DegreeUnit} representing the given String.
     */
    @NonNull
    public static DegreeUnit degreeUnitFromString(final @Nullable String unit) {
        DegreeUnit result;
        // A null or unmatched string gives IMPERIAL; matching is case-sensitive against the
        // constant names.
        if (unit != null) {
            try {
                result = DegreeUnit.valueOf(unit);

            } catch (IllegalArgumentException iae) {
                result = DegreeUnit.IMPERIAL;
            }

        } else {
            result = DegreeUnit.IMPERIAL;
        }

        return result;
    }
}
