package com.ralvevan.facerrel;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.SparseArray;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.parse.Parse;
import com.parse.ParseObject;
import com.ralvevan.facerrel.lib.utils.async.RxDefaultExceptionHandler;

import org.koin.core.context.DefaultContextExtKt;
import org.koin.dsl.ModuleDSLKt;

import java.util.HashMap;

import kotlin.Unit;
import unnamed.ReceiverRegistry;
import com.ralvevan.facerrel.auth.DefaultUserManagerReceiver;
import com.ralvevan.facerrel.auth.UserManagerBroadcastReceiver;
import unnamed.AppModulesKtKt;
import unnamed.EnvironmentConfig;
import home.WearModuleKt;
import unnamed.FacerEnvironmentDataSource;
import unnamed.BillingManager;
import unnamed.KoinInitAction;
import unnamed.LifecycleTracker;
import unnamed.ModuleInitializer;
import unnamed.ParseCollection;
import unnamed.ParseLooks;
import unnamed.StoreModuleKt;
import unnamed.WatchfaceObject;

/**
 * The application: keeps the one instance and the default preferences for the classes that reach
 * them statically, starts Koin with the app's modules, and posts toasts from any thread.
 */
public class App extends Application {

    public enum TrackerName {
        APP_TRACKER
    }

    /** The name that Kotlin callers use for {@link TrackerName}. */
    public static final class TrackerId {
        public static final TrackerName APP_TRACKER = TrackerName.APP_TRACKER;
    }

    public static App instance;
    /** Receivers that outlive a screen, registered on this context. */
    public ReceiverRegistry receiverRegistry;
    /** Whether the featured store is on screen (its fragments set it). */
    public final LifecycleTracker lifecycleTracker = new LifecycleTracker();
    public static SharedPreferences prefs;
    public static SharedPreferences preferences;
    public static int versionCode;
    public static int appVersionCode;
    public static int version;

    private final HashMap<TrackerName, Tracker> trackers = new HashMap<>();
    private final SparseArray<Toast> cancelableToasts = new SparseArray<>();
    private final SparseArray<Runnable> pendingToasts = new SparseArray<>();
    private Handler mainHandler;

    public static App getInstance() {
        return instance;
    }

    public static App instance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        receiverRegistry = new ReceiverRegistry(this);
        // Logins, logouts and profile changes start the user's syncs and save the user to the push installation.
        receiverRegistry.register(new DefaultUserManagerReceiver(this), UserManagerBroadcastReceiver.userEventFilter);
        mainHandler = new Handler(Looper.getMainLooper());
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        preferences = prefs;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            versionCode = 0;
        }
        appVersionCode = versionCode;
        version = versionCode;

        RxDefaultExceptionHandler.initialize();
        // The Parse client talks to the server of the environment setting.
        EnvironmentConfig environment = new FacerEnvironmentDataSource(this).getEnvironment();
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(environment.getFeatureConfig().getApplicationId())
                .server(environment.getFeatureConfig().getServerUrl())
                .build());
        // Server objects of these classes come back as their app classes.
        ParseObject.registerSubclass(WatchfaceObject.class);
        ParseObject.registerSubclass(ParseCollection.class);
        ParseObject.registerSubclass(ParseLooks.class);
        // Firebase (messaging, analytics) from the google-services values in the resources, as its init provider does on a device.
        com.google.firebase.FirebaseApp.initializeApp(this);
        // Push and in-app messages (InAppMessageManager) go through OneSignal, for the app of the setting onesignal_app_id.
        // WorkManager first, as the start-up provider has it on a device before the app starts; OneSignal schedules through it.
        androidx.startup.AppInitializer.getInstance(this).initializeComponent(androidx.work.WorkManagerInitializer.class);
        com.onesignal.OneSignal.initWithContext(this, getString(R.string.onesignal_app_id));
        // A tapped push with a face link opens the finished AI creation of that face (DeepLinkClickListener).
        com.onesignal.OneSignal.getNotifications().addClickListener(new unnamed.DeepLinkClickListener(this));
        // Billing connects to the store once, for every screen that sells something.
        BillingManager.getInstance().initialize(this);
        DefaultContextExtKt.startKoin(koinApplication -> {
            new KoinInitAction(this).invoke(koinApplication);
            koinApplication.modules(AppModulesKtKt.appModule);
            koinApplication.modules(StoreModuleKt.getStoreModule());
            koinApplication.modules(WearModuleKt.wearModule);
            koinApplication.modules(ModuleDSLKt.module(false, module -> {
                new ModuleInitializer(0).invoke(module);
                return Unit.INSTANCE;
            }));
            return Unit.INSTANCE;
        });
    }

    /** Hosts that end the application (test runners) stop Koin, so that the next start begins anew. */
    @Override
    public void onTerminate() {
        DefaultContextExtKt.stopKoin();
        super.onTerminate();
    }

    public SharedPreferences getPrefs() {
        return prefs;
    }

    public SharedPreferences getPreferences() {
        return prefs;
    }

    public SharedPreferences getSharedPrefs() {
        return prefs;
    }

    public synchronized Tracker getTracker(TrackerName trackerName) {
        Tracker tracker = trackers.get(trackerName);
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(trackerName.name());
            trackers.put(trackerName, tracker);
        }
        return tracker;
    }

    /** Whether the legacy image editors keep an image layer's width and height in proportion. */
    public boolean getMaintainAspectRatio() {
        return prefs.getBoolean("maintain_aspect_ratio", true);
    }

    public void setMaintainAspectRatio(boolean maintainAspectRatio) {
        prefs.edit().putBoolean("maintain_aspect_ratio", maintainAspectRatio).apply();
    }

    /** The selected watch's device id; the data layer reads the same preference as text. */
    public int getWatchDevice() {
        return Integer.parseInt(prefs.getString(SharedPreferencesConstants.WATCH_DEVICE, "0"));
    }

    /** Whether premium is active on this device: set once the server activated a purchase. */
    public static boolean isPremium() {
        return prefs.getBoolean("prefProState", false);
    }

    public static void setPremium(boolean premium) {
        prefs.edit().putBoolean("prefProState", premium).apply();
    }

    /**
     * Whether this device is activating a premium receipt with the server (PremiumWelcomeActivity);
     * premium itself (isPremium) comes only from a confirmed activation or a store purchase.
     */
    public static void setPremiumActivated(boolean activated) {
        prefs.edit().putBoolean("prefPremiumActivated", activated).apply();
    }

    /**
     * How often the phone fetches weather for the watch, in milliseconds: the "prefSyncFrequency"
     * setting holds minutes as text (60 when unset or not a number).
     */
    public long getWeatherRefreshFrequency() {
        long minutes;
        try {
            minutes = Long.parseLong(prefs.getString(SharedPreferencesConstants.WEATHER_UPDATE_FREQUENCY, "60"));
        } catch (NumberFormatException | ClassCastException e) {
            minutes = 60;
        }
        return java.util.concurrent.TimeUnit.MINUTES.toMillis(minutes > 0 ? minutes : 60);
    }

    /** The Mixpanel project token of the legacy analytics helper (AnalyticsHelper2). */
    public static String getMixPanelToken() {
        return instance.getString(R.string.mixpanel_token);
    }

    /** Whether the legacy face page asks before it syncs a face (until "don't ask again"). */
    public boolean shouldDiplayWatchfaceAlert() {
        return prefs.getBoolean(SharedPreferencesConstants.DISPLAY_WATCHFACE_DIAG, true);
    }

    public void updateShouldDiplayWatchfaceAlert(boolean display) {
        prefs.edit().putBoolean(SharedPreferencesConstants.DISPLAY_WATCHFACE_DIAG, display).apply();
    }

    /** Counts a face synced to the watch (the legacy total that UserAppStateStore migrates). */
    public void increaseSyncCount() {
        prefs.edit().putInt("pref_sync_count", prefs.getInt("pref_sync_count", 0) + 1).apply();
    }

    /** Whether the user was already told to choose weather units for a weather face. */
    public boolean hasSetWeatherData() {
        return !prefs.getBoolean(SharedPreferencesConstants.WATCHFACE_WEATHER_UNITS, true);
    }

    public void setWeatherData() {
        prefs.edit().putBoolean(SharedPreferencesConstants.WATCHFACE_WEATHER_UNITS, false).apply();
    }

    public void setWatchDevice(int watchDevice) {
        prefs.edit().putString(SharedPreferencesConstants.WATCH_DEVICE, String.valueOf(watchDevice)).apply();
    }

    public void showMessage(String message) {
        postToast(message, Toast.LENGTH_SHORT);
    }

    public void postToast(String text, int duration) {
        postToast(text, duration, 0L);
    }

    public void postToast(String text, int duration, long delayMillis) {
        mainHandler.postDelayed(() -> Toast.makeText(this, text, duration).show(), delayMillis);
    }

    public void postToast(String text, int duration, int gravity, int xOffset, int yOffset) {
        mainHandler.post(() -> {
            Toast toast = Toast.makeText(this, text, duration);
            toast.setGravity(gravity, xOffset, yOffset);
            toast.show();
        });
    }

    /** Shows a toast after the delay; {@link #cancelToast} with the same id takes it back. */
    public void postCancelableToast(int id, String text, int duration, int gravity, int xOffset,
                                    int yOffset, long delayMillis) {
        Runnable show = () -> {
            pendingToasts.remove(id);
            Toast toast = Toast.makeText(this, text, duration);
            toast.setGravity(gravity, xOffset, yOffset);
            cancelableToasts.put(id, toast);
            toast.show();
        };
        mainHandler.post(() -> pendingToasts.put(id, show));
        mainHandler.postDelayed(show, delayMillis);
    }

    public void cancelToast(int id) {
        mainHandler.post(() -> {
            Runnable pending = pendingToasts.get(id);
            if (pending != null) {
                mainHandler.removeCallbacks(pending);
                pendingToasts.remove(id);
            }
            Toast toast = cancelableToasts.get(id);
            if (toast != null) {
                toast.cancel();
                cancelableToasts.remove(id);
            }
        });
    }
}
