/*
 * Captures a ParseObject, a JSONObject and a HashMap for a Bolts continuation that passes them,
 * with the finished task, to OfflineStore.p0.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.HashMap;

import org.json.JSONObject;

public final class JsonMapContinuation implements Continuation {
    public final JSONObject json;
    public final HashMap map;
    public final ParseObject object;

    public JsonMapContinuation(ParseObject parseObject, JSONObject json, HashMap hashMap) {
        this.object = parseObject;
        this.json = json;
        this.map = hashMap;
    }

    @Override
    public Object then(Task task) {
        // The three fields go to p0 in the same order the constructor takes them: object, json,
        // map, then the task.
        return OfflineStore.p0(object, json, map, task);
    }
}
