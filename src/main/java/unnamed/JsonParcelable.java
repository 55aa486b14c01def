/*
 * Base for safe-parcelable objects that also give a name and a JSON form of themselves.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import org.json.JSONObject;

public abstract class JsonParcelable extends AbstractSafeParcelable {
    @NonNull
    public abstract String getName();

    public abstract JSONObject toJson();
}
