package unnamed;

import android.os.Environment;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The metadata of a face folder under Facer on external storage: its description.json, and the
 * layers of its watchface.json. A missing or unreadable description gives an empty one.
 */
public final class WatchfaceMeta {

    public final File folder;
    public final JSONObject json;

    public WatchfaceMeta(String folderName) {
        folder = new File(new File(Environment.getExternalStorageDirectory(), "Facer"), folderName);
        JSONObject description;
        try {
            description = new JSONObject(read(new File(folder, "description.json")));
        } catch (IOException | JSONException e) {
            Log.w("WatchfaceMeta", "No description in " + folder, e);
            description = new JSONObject();
        }
        json = description;
    }

    /** The face's title, or its folder name when the description has none. */
    public String getTitle() {
        return json.optString("title", folder.getName());
    }

    /** The text of the face's watchface.json, or null when it cannot be read. */
    public String getContent() {
        try {
            return read(new File(folder, "watchface.json"));
        } catch (IOException e) {
            return null;
        }
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
