package unnamed;

import java.io.Serializable;

/**
 * A minimal serializable container for a single float value.
 */
public final class FloatWrapper implements Serializable {

    public float value;

    @Override
    public final String toString() {
        // Uses Float.toString formatting, so the default 0 prints as "0.0" and 1.5f as "1.5".
        return String.valueOf(value);
    }

}
