/*
 * Immutable pair of a resolution and an input format. It is compared with any PostviewSettingsBase
 * through its getters and hashed from the same two values.
 */
package unnamed;

import android.util.Size;

public final class PostviewSettings extends PostviewSettingsBase {

    public final Size resolution;
    public final int inputFormat;

    public PostviewSettings(int inputFormat, Size resolution) {
        // Rejecting a null resolution here lets equals and hashCode call resolution methods
        // without further checks.
        if (resolution == null) {
            throw new NullPointerException("Null resolution");
        }
        this.resolution = resolution;
        this.inputFormat = inputFormat;
    }

    @Override // unnamed.PostviewSettingsBase
    public final int getInputFormat() {
        return this.inputFormat;
    }

    @Override // unnamed.PostviewSettingsBase
    public final Size getResolution() {
        return this.resolution;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PostviewSettingsBase)) {
            return false;
        }
        PostviewSettingsBase postviewSettingsBase = (PostviewSettingsBase) obj;
        return this.resolution.equals(postviewSettingsBase.getResolution()) && this.inputFormat == postviewSettingsBase.getInputFormat();
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // A resolution hash h becomes ((h ^ 1000003) * 1000003) ^ inputFormat with int wraparound,
        // so h = 0 with inputFormat 0 gives 1000003 squared truncated to 32 bits, -721379959.
        return ((this.resolution.hashCode() ^ 1000003) * 1000003) ^ this.inputFormat;
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("PostviewSettings{resolution=");
        builder.append(this.resolution);
        builder.append(", inputFormat=");
        // The builder, inputFormat and closing brace go to ComposeErrors.build, and its result is
        // returned.
        return ComposeErrors.build(
                builder,
                this.inputFormat,
                "}"
        );
    }
}
