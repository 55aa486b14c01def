package unnamed;

import android.util.Log;

import java.nio.charset.Charset;

/**
 * Encodes a model to UTF-8 bytes and reports errors from loading images.
 */
public final class ImageResourceHelper implements Converter, Acceptor {

    /**
     * Encodes the model to a string and returns it as UTF-8 bytes.
     *
     * @param o The model to encode.
     * @return The byte array representation of the data.
     */
    @Override
    public Object apply(Object o) {
        EncodableModel res = (EncodableModel) o;
        // Encodes the string as UTF-8, so a non-ASCII character such as "é" becomes two bytes.
        return ModelEncoder.DEFAULT.encode(res).getBytes(Charset.forName("UTF-8"));
    }

    /**
     * Reports any errors caught from the load process.
     *
     * @param o The error or Throwable to be handled.
     */
    @Override
    public void accept(Object o) {
        Throwable throwable = (Throwable) o;
        // The failure is only logged; it is not rethrown.
        Log.w(ResourceImageLoader.class.getSimpleName(), "Failed to load image from resource due to Exception; no image will be shown.", throwable);
    }

    /**
     * Logs a message with the given tag, prepending the prefix to the message.
     */
    public static void logMessage(String logPrefix, String message, String tag) {
        // No separator is inserted, so prefix "A:" and message "b" give "A:b".
        String builtString = logPrefix + message;
        CoroutineUtilsKt.logWarning(tag, builtString);
    }
}
