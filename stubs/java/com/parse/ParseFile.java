/*
 * Stand-in for the Parse Android client (com.parse): a file stored by the app's server (a face's
 * package, a preview, an avatar), uploaded on save and read back from its URL. Only the members
 * that the app's code calls are written.
 */
package com.parse;

import com.parse.boltsinternal.Task;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.Callable;

public class ParseFile {
    private String name;
    private String url;
    private final String contentType;
    private byte[] data;

    public ParseFile(String name, byte[] data, String contentType) {
        this.name = name;
        this.data = data;
        this.contentType = contentType;
    }

    ParseFile(String name, String url) {
        this.name = name;
        this.url = url;
        this.contentType = null;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public boolean isDirty() {
        return url == null;
    }

    /** The file's bytes, downloaded from its URL the first time. */
    public byte[] getData() throws ParseException {
        if (data == null) {
            if (url == null) throw new ParseException(ParseException.OTHER_CAUSE, "The file has neither data nor a URL.");
            data = ParseRESTClient.transfer("GET", url, null, null, false);
        }
        return data;
    }

    public void save() throws ParseException {
        if (url != null) return;
        JSONObject answer = ParseRESTClient.send("POST", ParseRESTClient.url("files/" + name, null), data,
                contentType == null ? "application/octet-stream" : contentType);
        name = answer.optString("name", name);
        url = answer.optString("url", null);
    }

    public Task<Void> saveInBackground() {
        return Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                save();
                return null;
            }
        });
    }

    JSONObject toJSON() {
        try {
            return new JSONObject().put("__type", "File").put("name", name).put("url", url);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
