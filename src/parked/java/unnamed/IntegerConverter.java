/*
 * StoredPreference converter between Integer values and their decimal string form.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

public final class IntegerConverter extends StoredPreference {

    public IntegerConverter(Context context, String logTitle) {
        super(context, logTitle);
    }

    @Override
    public final String encode(Object obj) {
        Integer value = (Integer)obj;
        if(value != null) {
            return value.toString();
        }
        // A null value encodes to null, just as null text decodes to null.
        return null;
    }

    @Override
    public final Object decode(String s) {
        if(s != null) {
            try {
                return Integer.valueOf(s);
            } catch(final NumberFormatException e) {
                // Text that cannot be parsed, such as "12a", is logged as a warning and decodes to
                // null instead of throwing.
                Log.w(IntegerConverter.class.getSimpleName(), "Failed to construct Integer from string [" + s + "] due to Exception; returning null.", e);
            }
        }
        return null;
    }
}
