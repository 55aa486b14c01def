package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The fields of a face upload (from the folder's description.json), in the order they are put,
 * and the face's layer content (its watchface.json).
 */
public final class JsonParams {

    public final Map<String, Object> values = new LinkedHashMap<String, Object>();
    public String content;

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public void setContent(String content) {
        this.content = content;
    }
}
