/*
 * Reads and writes values in a private SharedPreferences file. It provides an instance id that is
 * created and stored on first request, and a long read under a key built with a time prefix. A
 * static component declaration makes it available to a container that supplies SdkInfo and
 * Context.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.UUID;

@KeepForSdk
public final class MlSdkPreferences {

    @NonNull
    @KeepForSdk
    public static final Component<?> component;

    @NonNull
    public final Context context;

    static {
        Component.Builder builder = Component.builder(MlSdkPreferences.class);
        builder.add(Dependency.required(SdkInfo.class));
        builder.add(Dependency.required(Context.class));
        builder.factory = new ComponentFactory4();
        component = builder.build();
    }

    public MlSdkPreferences(@NonNull Context context) {
        this.context = context;
    }

    @KeepForSdk
    @NonNull
    public final String getInstanceId() {
        String string;
        synchronized (this) {
            // Mode 0 is Context.MODE_PRIVATE. The lock makes check-then-create atomic within this
            // object, so two callers on the same instance cannot generate different ids.
            SharedPreferences preferences = this.context.getSharedPreferences("com.google.mlkit.internal", 0);
            string = preferences.getString("ml_sdk_instance_id", null);
            if (string == null) {
                String string2 = UUID.randomUUID().toString();
                // apply writes to disk asynchronously, but it updates the in-memory preferences at
                // once, so the next call reads the new id.
                this.context.getSharedPreferences("com.google.mlkit.internal", 0).edit().putString("ml_sdk_instance_id", string2).apply();
                string = string2;
            }
        }
        return string;
    }

    @KeepForSdk
    public final long getDownloadingBeginTime() {
        SharedPreferences sharedPreferences;
        synchronized (this) {
            sharedPreferences = this.context.getSharedPreferences("com.google.mlkit.internal", 0);
            // The key is this prefix followed by the result of TimeUtils.now(). The method returns
            // 0 when nothing is stored under that key.
            StringBuilder sb = new StringBuilder("downloading_begin_time_");
            sb.append(TimeUtils.now());
            return sharedPreferences.getLong(sb.toString(), 0L);
        }
    }
}
