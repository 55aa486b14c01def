/*
 * Extends BooleanSource with a nested callback type that receives one boolean result.
 */
package unnamed;

public interface BooleanCallbackSource extends BooleanSource {

    interface BooleanCallback {

        void onResult(boolean value);
    }
}
