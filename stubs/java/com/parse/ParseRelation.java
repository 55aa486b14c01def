/*
 * Stand-in for the Parse Android client (com.parse): a many-to-many link from one object's key to
 * objects of another class (e.g. a user's "watchfaces"); changes go to the server with the
 * parent's save, and its query lists the linked objects.
 */
package com.parse;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseRelation<T extends ParseObject> {
    private final ParseObject parent;
    private final String key;
    private String targetClass;

    ParseRelation(ParseObject parent, String key, String targetClass) {
        this.parent = parent;
        this.key = key;
        this.targetClass = targetClass;
    }

    String getTargetClass() {
        return targetClass;
    }

    public void add(T object) {
        targetClass = object.getClassName();
        parent.relationChanged(key, this, object, true);
    }

    public void remove(T object) {
        targetClass = object.getClassName();
        parent.relationChanged(key, this, object, false);
    }

    public ParseQuery<T> getQuery() {
        ParseQuery<T> query = targetClass != null ? ParseQuery.<T>getQuery(targetClass)
                : ParseQuery.<T>getQuery(parent.getClassName()).redirectClassNameForKey(key);
        query.whereRelatedTo(parent, key);
        return query;
    }

    JSONObject toJSON() {
        try {
            return new JSONObject().put("__type", "Relation").put("className", targetClass);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
