/*
 * Reads one JSON object into a FileEntry, taking a filename string and Base64 contents and
 * skipping every other key. Both fields are required, and each missing one is named in the error
 * thrown. A separate static helper applies a StyleSpan to a range of a SpannableStringBuilder.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.util.JsonReader;

import java.io.IOException;

public final class FileEntryReader implements JsonTransform.ObjectReader {
    public static void setStyleSpan(int style, SpannableStringBuilder spannableStringBuilder, int start, int end, int flags) {
        spannableStringBuilder.setSpan(new StyleSpan(style), start, end, flags);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        byte[] contents = null;
        String filename = null;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            // Throws NullPointerException if the reader returns a null name.
            nextName.getClass();
            if (nextName.equals("filename")) {
                String nextString = jsonReader.nextString();
                if (nextString == null) {
                    throw new NullPointerException("Null filename");
                }
                filename = nextString;
            } else if (!nextName.equals("contents")) {
                jsonReader.skipValue();
            } else {
                // Flag 2 is Base64.NO_WRAP. If a key repeats, the later value overwrites the
                // earlier one.
                byte[] decode = Base64.decode(jsonReader.nextString(), 2);
                if (decode == null) {
                    throw new NullPointerException("Null contents");
                }
                contents = decode;
            }
        }
        jsonReader.endObject();
        // Builds the list of absent fields; for example, with neither field present the message is
        // "Missing required properties: filename contents".
        String missing = filename == null ? " filename" : "";
        if (contents == null) {
            missing = missing.concat(" contents");
        }
        if (missing.isEmpty()) {
            return new FileEntry(filename, contents);
        }
        throw new IllegalStateException("Missing required properties:".concat(missing));
    }
}
