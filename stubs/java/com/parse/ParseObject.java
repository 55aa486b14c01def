/*
 * Stand-in for the Parse Android client (com.parse), which no served package has: an object of a
 * server class, read and written through the server that Parse.initialize names (see
 * ParseRESTClient), and pinned in a local store that queries can read back. Only the members that
 * the app's code calls are written.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps an object's values in data and each change since the last save in operations; save sends
 * those operations (a value, a Delete op, or a relation's add and remove ops) as a POST or PUT and
 * merges the answer, and fetch reloads from the server while keeping unsaved values. Objects made
 * from a pointer have no data until fetched, and subclasses are built by reflection from the class
 * registered for a server name. pinAll keeps objects in a static map that fromLocalDatastore
 * queries read.
 */
public class ParseObject {
    private static final Map<String, Class<? extends ParseObject>> subclasses = new ConcurrentHashMap<>();
    /** The local datastore: objects pinned under each pin name. */
    static final Map<String, List<ParseObject>> pins = new HashMap<>();

    private final String className;
    private String objectId;
    private Date createdAt;
    private Date updatedAt;
    private boolean dataAvailable;
    final Map<String, Object> data = new LinkedHashMap<>();
    /** Keys changed since the last save: a value, or a RelationOp for a relation. */
    final Map<String, Object> operations = new LinkedHashMap<>();
    private static final Object DELETE = new Object();

    protected ParseObject() {
        this.className = classNameOf(getClass());
        this.dataAvailable = true;
    }

    public ParseObject(String className) {
        this.className = className;
        this.dataAvailable = true;
    }

    static String classNameOf(Class<?> type) {
        ParseClassName name = type.getAnnotation(ParseClassName.class);
        if (name == null) throw new IllegalArgumentException("No ParseClassName annotation on " + type.getName());
        return name.value();
    }

    public static void registerSubclass(Class<? extends ParseObject> subclass) {
        subclasses.put(classNameOf(subclass), subclass);
    }

    static ParseObject newInstance(String className) {
        Class<? extends ParseObject> type = subclasses.get(className);
        if (type == null) {
            if ("_User".equals(className)) type = ParseUser.class;
            else if ("_Installation".equals(className)) type = ParseInstallation.class;
        }
        if (type == null) return new ParseObject(className);
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create a " + type.getName(), e);
        }
    }

    public static ParseObject create(String className) {
        return newInstance(className);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ParseObject> T create(Class<T> subclass) {
        registerSubclass(subclass);
        return (T) newInstance(classNameOf(subclass));
    }

    public static ParseObject createWithoutData(String className, String objectId) {
        ParseObject object = newInstance(className);
        object.objectId = objectId;
        object.dataAvailable = false;
        return object;
    }

    @SuppressWarnings("unchecked")
    public static <T extends ParseObject> T createWithoutData(Class<T> subclass, String objectId) {
        registerSubclass(subclass);
        return (T) createWithoutData(classNameOf(subclass), objectId);
    }

    /** Builds an object from the server's JSON, as the given class or the one registered for its name. */
    static ParseObject fromJSON(JSONObject json, String className, Class<? extends ParseObject> type) {
        ParseObject object;
        if (type != null) {
            try {
                object = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create a " + type.getName(), e);
            }
        } else {
            object = newInstance(className);
        }
        object.mergeFromServer(json);
        object.dataAvailable = true;
        return object;
    }

    void mergeFromServer(JSONObject json) {
        synchronized (data) {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = json.opt(key);
                switch (key) {
                    case "__type":
                    case "className":
                    // ACL and sessionToken values from the server are dropped here, so unlike the
                    // Parse SDK this stub keeps no access-control list read back from the server.
                    case "ACL":
                    case "sessionToken":
                        break;
                    case "objectId":
                        objectId = json.optString(key);
                        break;
                    case "createdAt":
                        createdAt = ParseCodec.parseDate(json.optString(key));
                        break;
                    case "updatedAt":
                        updatedAt = ParseCodec.parseDate(json.optString(key));
                        break;
                    default:
                        Object decoded = ParseCodec.decode(value);
                        if (decoded instanceof ParseRelation) {
                            decoded = new ParseRelation<>(this, key, ((ParseRelation<?>) decoded).getTargetClass());
                        }
                        data.put(key, decoded);
                }
            }
        }
    }

    JSONObject toPointer() {
        try {
            return new JSONObject().put("__type", "Pointer").put("className", className).put("objectId", objectId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The whole object in the server's form (the local datastore matches queries on it). */
    JSONObject toFullJSON() {
        JSONObject json = new JSONObject();
        try {
            synchronized (data) {
                for (Map.Entry<String, Object> e : data.entrySet()) json.put(e.getKey(), ParseCodec.encode(e.getValue()));
            }
            json.put("__type", "Object").put("className", className);
            if (objectId != null) json.put("objectId", objectId);
            if (createdAt != null) json.put("createdAt", ParseCodec.isoDate(createdAt));
            if (updatedAt != null) json.put("updatedAt", ParseCodec.isoDate(updatedAt));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    public String getClassName() {
        return className;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public boolean isDataAvailable() {
        return dataAvailable;
    }

    public Set<String> keySet() {
        synchronized (data) {
            return Collections.unmodifiableSet(new LinkedHashSet<>(data.keySet()));
        }
    }

    public boolean has(String key) {
        return containsKey(key);
    }

    public boolean containsKey(String key) {
        synchronized (data) {
            return data.containsKey(key);
        }
    }

    public Object get(String key) {
        synchronized (data) {
            return data.get(key);
        }
    }

    public String getString(String key) {
        Object value = get(key);
        return value instanceof String ? (String) value : null;
    }

    public Number getNumber(String key) {
        Object value = get(key);
        return value instanceof Number ? (Number) value : null;
    }

    public int getInt(String key) {
        Number value = getNumber(key);
        return value == null ? 0 : value.intValue();
    }

    public long getLong(String key) {
        Number value = getNumber(key);
        return value == null ? 0 : value.longValue();
    }

    public double getDouble(String key) {
        Number value = getNumber(key);
        return value == null ? 0 : value.doubleValue();
    }

    public boolean getBoolean(String key) {
        Object value = get(key);
        return value instanceof Boolean && (Boolean) value;
    }

    public Date getDate(String key) {
        Object value = get(key);
        return value instanceof Date ? (Date) value : null;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getList(String key) {
        Object value = get(key);
        return value instanceof List ? (List<T>) value : null;
    }

    @SuppressWarnings("unchecked")
    public <V> Map<String, V> getMap(String key) {
        Object value = get(key);
        return value instanceof Map ? (Map<String, V>) value : null;
    }

    public JSONObject getJSONObject(String key) {
        Object value = get(key);
        return value instanceof Map ? (JSONObject) ParseCodec.encode(value) : null;
    }

    public JSONArray getJSONArray(String key) {
        Object value = get(key);
        return value instanceof List ? (JSONArray) ParseCodec.encode(value) : null;
    }

    public ParseObject getParseObject(String key) {
        Object value = get(key);
        return value instanceof ParseObject ? (ParseObject) value : null;
    }

    public ParseUser getParseUser(String key) {
        Object value = get(key);
        return value instanceof ParseUser ? (ParseUser) value : null;
    }

    public ParseFile getParseFile(String key) {
        Object value = get(key);
        return value instanceof ParseFile ? (ParseFile) value : null;
    }

    @SuppressWarnings("unchecked")
    public <T extends ParseObject> ParseRelation<T> getRelation(String key) {
        synchronized (data) {
            Object value = data.get(key);
            if (value instanceof ParseRelation) return (ParseRelation<T>) value;
            ParseRelation<T> relation = new ParseRelation<>(this, key, null);
            data.put(key, relation);
            return relation;
        }
    }

    public void put(String key, Object value) {
        if (value == null) throw new IllegalArgumentException("value may not be null.");
        synchronized (data) {
            data.put(key, value);
            operations.put(key, value);
        }
    }

    public void remove(String key) {
        synchronized (data) {
            data.remove(key);
            operations.put(key, DELETE);
        }
    }

    void relationChanged(String key, ParseRelation<?> relation, ParseObject object, boolean add) {
        synchronized (data) {
            RelationOp op = operations.get(key) instanceof RelationOp ? (RelationOp) operations.get(key) : new RelationOp();
            (add ? op.added : op.removed).add(object);
            (add ? op.removed : op.added).remove(object);
            operations.put(key, op);
        }
    }

    /** Saves the changed keys (and unsaved files and objects they point at) to the server. */
    public void save() throws ParseException {
        Map<String, Object> changes;
        synchronized (data) {
            changes = new LinkedHashMap<>(operations);
        }
        JSONObject body = new JSONObject();
        try {
            for (Map.Entry<String, Object> e : changes.entrySet()) {
                Object value = e.getValue();
                if (value == DELETE) {
                    body.put(e.getKey(), new JSONObject().put("__op", "Delete"));
                } else if (value instanceof RelationOp) {
                    body.put(e.getKey(), ((RelationOp) value).toJSON());
                } else {
                    saveChildren(value);
                    body.put(e.getKey(), ParseCodec.encode(value));
                }
            }
        } catch (JSONException e) {
            throw new ParseException(ParseException.OTHER_CAUSE, "Cannot encode " + className, e);
        }
        JSONObject answer = objectId == null
                ? ParseRESTClient.request("POST", path(), null, body)
                : ParseRESTClient.request("PUT", path() + "/" + objectId, null, body);
        synchronized (data) {
            for (String key : changes.keySet()) {
                if (operations.get(key) == changes.get(key)) operations.remove(key);
            }
        }
        mergeFromServer(answer);
    }

    /**
     * Only children with no objectId or file URL are saved first; unlike the Parse SDK, which
     * saves every dirty child, a child that was already saved but has unsaved changes is sent only
     * as a pointer.
     */
    private static void saveChildren(Object value) throws ParseException {
        if (value instanceof ParseFile) {
            if (((ParseFile) value).getUrl() == null) ((ParseFile) value).save();
        } else if (value instanceof ParseObject) {
            if (((ParseObject) value).getObjectId() == null) ((ParseObject) value).save();
        } else if (value instanceof Iterable) {
            for (Object item : (Iterable<?>) value) saveChildren(item);
        } else if (value instanceof Map) {
            for (Object item : ((Map<?, ?>) value).values()) saveChildren(item);
        }
    }

    /** Deletes this object on the server. */
    public void delete() throws ParseException {
        ParseRESTClient.request("DELETE", path() + "/" + objectId, null, null);
    }

    String path() {
        return "classes/" + className;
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

    public Task<Void> saveInBackground(final SaveCallback callback) {
        Task<Void> task = saveInBackground();
        if (callback != null) {
            task.continueWith(new Continuation<Void, Void>() {
                @Override
                public Void then(Task<Void> done) {
                    callback.done(asParseException(done.getError()));
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
        return task;
    }

    static ParseException asParseException(Exception error) {
        if (error == null || error instanceof ParseException) return (ParseException) error;
        return new ParseException(error);
    }

    /** Reloads all keys from the server; keys changed locally and not yet saved keep their value. */
    @SuppressWarnings("unchecked")
    public <T extends ParseObject> T fetch() throws ParseException {
        if (objectId == null) throw new IllegalStateException("Cannot fetch an object that has no objectId.");
        JSONObject answer = ParseRESTClient.request("GET", path() + "/" + objectId, null, null);
        synchronized (data) {
            Map<String, Object> pending = new LinkedHashMap<>();
            for (String key : operations.keySet()) {
                if (data.containsKey(key)) pending.put(key, data.get(key));
            }
            data.clear();
            mergeFromServer(answer);
            data.putAll(pending);
            dataAvailable = true;
        }
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public <T extends ParseObject> T fetchIfNeeded() throws ParseException {
        if (dataAvailable) return (T) this;
        return fetch();
    }

    public <T extends ParseObject> Task<T> fetchIfNeededInBackground() {
        return Task.callInBackground(new Callable<T>() {
            @Override
            public T call() throws Exception {
                return fetchIfNeeded();
            }
        });
    }

    /** Pins the objects under a name in the local datastore, where fromLocalDatastore queries find them. */
    public static <T extends ParseObject> void pinAll(String name, List<T> objects) throws ParseException {
        // Pins live only in this in-memory map, so unlike the Parse SDK's local datastore, which
        // stores pins on the device, they are gone when the process ends, and no check is made
        // that a local datastore was enabled.
        synchronized (pins) {
            List<ParseObject> pinned = pins.get(name);
            if (pinned == null) pins.put(name, pinned = new ArrayList<>());
            for (T object : objects) {
                if (!pinned.contains(object)) pinned.add(object);
            }
        }
    }

    /** Pins the objects under the default pin name, as Parse does. */
    public static <T extends ParseObject> void pinAll(List<T> objects) throws ParseException {
        pinAll("_default", objects);
    }

    public static void unpinAll(String name) throws ParseException {
        synchronized (pins) {
            pins.remove(name);
        }
    }

    /** The pending change of a relation: objects added and removed since the last save. */
    private static final class RelationOp {
        final List<ParseObject> added = new ArrayList<>();
        final List<ParseObject> removed = new ArrayList<>();

        JSONObject toJSON() throws JSONException {
            JSONArray ops = new JSONArray();
            if (!added.isEmpty()) {
                ops.put(new JSONObject().put("__op", "AddRelation").put("objects", ParseCodec.encode(added)));
            }
            if (!removed.isEmpty()) {
                ops.put(new JSONObject().put("__op", "RemoveRelation").put("objects", ParseCodec.encode(removed)));
            }
            return ops.length() == 1 ? ops.getJSONObject(0) : new JSONObject().put("__op", "Batch").put("ops", ops);
        }
    }
}
