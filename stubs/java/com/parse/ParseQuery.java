/*
 * Stand-in for the Parse Android client (com.parse): a query on a server class, sent to the app's
 * server (GET classes/<name> with where/order/limit/skip/include in Parse's JSON form), or matched
 * against the objects pinned in the local datastore. Only the members that the app's code calls
 * are written.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

public class ParseQuery<T extends ParseObject> {
    private final String className;
    private final Class<T> type;
    private final JSONObject where = new JSONObject();
    private final List<String> order = new ArrayList<>();
    private final Set<String> include = new LinkedHashSet<>();
    private int limit = -1;
    private int skip;
    private boolean local;
    private String pinName;
    private String redirectClassNameForKey;

    private ParseQuery(String className, Class<T> type) {
        this.className = className;
        this.type = type;
    }

    public static <T extends ParseObject> ParseQuery<T> getQuery(String className) {
        return new ParseQuery<>(className, null);
    }

    public static <T extends ParseObject> ParseQuery<T> getQuery(Class<T> subclass) {
        ParseObject.registerSubclass(subclass);
        return new ParseQuery<>(ParseObject.classNameOf(subclass), subclass);
    }

    /** A query matching what any of the given queries (all on one class) matches. */
    public static <T extends ParseObject> ParseQuery<T> or(List<ParseQuery<T>> queries) {
        if (queries.isEmpty()) throw new IllegalArgumentException("Can't take an or of an empty list of queries");
        ParseQuery<T> first = queries.get(0);
        ParseQuery<T> query = new ParseQuery<>(first.className, first.type);
        JSONArray clauses = new JSONArray();
        for (ParseQuery<T> q : queries) {
            if (!q.className.equals(first.className)) {
                throw new IllegalArgumentException("All of the queries in an or query must be on the same class");
            }
            clauses.put(q.where);
        }
        put(query.where, "$or", clauses);
        return query;
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private ParseQuery<T> addCondition(String key, String condition, Object value) {
        JSONObject constraints = where.optJSONObject(key);
        if (constraints == null || constraints.has("__type")) {
            constraints = new JSONObject();
            put(where, key, constraints);
        }
        put(constraints, condition, ParseCodec.encode(value));
        return this;
    }

    public ParseQuery<T> whereEqualTo(String key, Object value) {
        put(where, key, ParseCodec.encode(value));
        return this;
    }

    public ParseQuery<T> whereNotEqualTo(String key, Object value) {
        return addCondition(key, "$ne", value);
    }

    public ParseQuery<T> whereContainedIn(String key, Collection<?> values) {
        return addCondition(key, "$in", values);
    }

    public ParseQuery<T> whereLessThanOrEqualTo(String key, Object value) {
        return addCondition(key, "$lte", value);
    }

    public ParseQuery<T> whereDoesNotExist(String key) {
        return addCondition(key, "$exists", false);
    }

    /** Asks the server for the objects of the class that this class's relation under the key links to. */
    ParseQuery<T> redirectClassNameForKey(String key) {
        redirectClassNameForKey = key;
        return this;
    }

    void whereRelatedTo(ParseObject parent, String key) {
        try {
            put(where, "$relatedTo", new JSONObject().put("object", parent.toPointer()).put("key", key));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public ParseQuery<T> include(String key) {
        include.add(key);
        return this;
    }

    public ParseQuery<T> orderByDescending(String key) {
        order.clear();
        return addDescendingOrder(key);
    }

    public ParseQuery<T> addDescendingOrder(String key) {
        order.add("-" + key);
        return this;
    }

    public ParseQuery<T> setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public ParseQuery<T> setSkip(int skip) {
        this.skip = skip;
        return this;
    }

    /** Reads from the objects pinned on this device instead of the server. */
    public ParseQuery<T> fromLocalDatastore() {
        this.local = true;
        return this;
    }

    /** Reads from the objects pinned on this device under the given name. */
    public ParseQuery<T> fromPin(String name) {
        this.local = true;
        this.pinName = name;
        return this;
    }

    private Map<String, String> params() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("where", where.toString());
        if (!order.isEmpty()) params.put("order", join(order));
        if (limit >= 0) params.put("limit", String.valueOf(limit));
        if (skip > 0) params.put("skip", String.valueOf(skip));
        if (!include.isEmpty()) params.put("include", join(include));
        if (redirectClassNameForKey != null) params.put("redirectClassNameForKey", redirectClassNameForKey);
        return params;
    }

    private static String join(Collection<String> parts) {
        StringBuilder joined = new StringBuilder();
        for (String part : parts) {
            if (joined.length() > 0) joined.append(',');
            joined.append(part);
        }
        return joined.toString();
    }

    @SuppressWarnings("unchecked")
    public List<T> find() throws ParseException {
        if (local) return findLocal();
        JSONObject answer = ParseRESTClient.request("GET", "classes/" + className, params(), null);
        JSONArray results = answer.optJSONArray("results");
        List<T> objects = new ArrayList<>();
        if (results == null) return objects;
        String resultClass = answer.optString("className", className);
        for (int i = 0; i < results.length(); i++) {
            objects.add((T) ParseObject.fromJSON(results.optJSONObject(i), resultClass, resultClass.equals(className) ? type : null));
        }
        return objects;
    }

    public int count() throws ParseException {
        if (local) return findLocal().size();
        Map<String, String> params = params();
        params.put("count", "1");
        params.put("limit", "0");
        return ParseRESTClient.request("GET", "classes/" + className, params, null).optInt("count");
    }

    /**
     * This returns the background task, while the Parse client's findInBackground that takes a
     * callback returns nothing; in both, the callback runs on the main thread.
     */
    public Task<List<T>> findInBackground(final FindCallback<T> callback) {
        Task<List<T>> task = Task.callInBackground(new Callable<List<T>>() {
            @Override
            public List<T> call() throws Exception {
                return find();
            }
        });
        task.continueWith(new Continuation<List<T>, Void>() {
            @Override
            public Void then(Task<List<T>> done) {
                callback.done(done.getResult(), ParseObject.asParseException(done.getError()));
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
        return task;
    }

    public T get(String objectId) throws ParseException {
        ParseQuery<T> byId = new ParseQuery<>(className, type);
        byId.local = local;
        byId.pinName = pinName;
        byId.include.addAll(include);
        byId.whereEqualTo("objectId", objectId);
        byId.setLimit(1);
        List<T> found = byId.find();
        if (found.isEmpty()) throw new ParseException(ParseException.OBJECT_NOT_FOUND, "no results found for query");
        return found.get(0);
    }

    /**
     * This returns the task, unlike the Parse client, whose getInBackground with a callback
     * returns nothing.
     */
    public Task<T> getInBackground(final String objectId, final GetCallback<T> callback) {
        Task<T> task = Task.callInBackground(new Callable<T>() {
            @Override
            public T call() throws Exception {
                return get(objectId);
            }
        });
        task.continueWith(new Continuation<T, Void>() {
            @Override
            public Void then(Task<T> done) {
                callback.done(done.getResult(), ParseObject.asParseException(done.getError()));
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
        return task;
    }

    @SuppressWarnings("unchecked")
    private List<T> findLocal() {
        List<T> matches = new ArrayList<>();
        synchronized (ParseObject.pins) {
            for (Map.Entry<String, List<ParseObject>> pin : ParseObject.pins.entrySet()) {
                if (pinName != null && !pinName.equals(pin.getKey())) continue;
                List<ParseObject> pinned = pin.getValue();
                for (ParseObject object : pinned) {
                    if (object.getClassName().equals(className) && !matches.contains(object)
                            && matches(object.toFullJSON(), where)) {
                        matches.add((T) object);
                    }
                }
            }
        }
        if (!order.isEmpty()) {
            Collections.sort(matches, new Comparator<T>() {
                @Override
                public int compare(T a, T b) {
                    JSONObject ja = a.toFullJSON();
                    JSONObject jb = b.toFullJSON();
                    for (String key : order) {
                        boolean descending = key.startsWith("-");
                        String field = descending ? key.substring(1) : key;
                        int c = compareValues(ja.opt(field), jb.opt(field));
                        if (c != 0) return descending ? -c : c;
                    }
                    return 0;
                }
            });
        }
        int from = Math.min(skip, matches.size());
        int to = limit >= 0 ? Math.min(matches.size(), from + limit) : matches.size();
        return new ArrayList<>(matches.subList(from, to));
    }

    /** Whether an object (in the server's JSON form) meets a where clause. */
    private static boolean matches(JSONObject object, JSONObject where) {
        Iterator<String> keys = where.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object constraint = where.opt(key);
            if ("$or".equals(key)) {
                JSONArray clauses = (JSONArray) constraint;
                boolean any = false;
                for (int i = 0; i < clauses.length() && !any; i++) any = matches(object, clauses.optJSONObject(i));
                if (!any) return false;
                continue;
            }
            if ("$relatedTo".equals(key)) return false; // relations live on the server only
            Object value = object.opt(key);
            if (constraint instanceof JSONObject && !((JSONObject) constraint).has("__type")) {
                JSONObject conditions = (JSONObject) constraint;
                Iterator<String> ops = conditions.keys();
                while (ops.hasNext()) {
                    String op = ops.next();
                    if (!meets(value, op, conditions.opt(op))) return false;
                }
            } else if (!equalTo(value, constraint)) {
                return false;
            }
        }
        return true;
    }

    private static boolean meets(Object value, String op, Object operand) {
        switch (op) {
            case "$ne":
                return !equalTo(value, operand);
            case "$in": {
                JSONArray options = (JSONArray) operand;
                for (int i = 0; i < options.length(); i++) if (equalTo(value, options.opt(i))) return true;
                return false;
            }
            case "$lte":
                return value != null && value != JSONObject.NULL && compareValues(value, operand) <= 0;
            case "$exists":
                return (value != null && value != JSONObject.NULL) == Boolean.TRUE.equals(operand);
            default:
                throw new IllegalArgumentException("Unsupported query condition " + op);
        }
    }

    /** Equality as the server sees it: pointers by class and id, an array field by any element. */
    private static boolean equalTo(Object value, Object expected) {
        if (value instanceof JSONArray && !(expected instanceof JSONArray)) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) if (equalTo(array.opt(i), expected)) return true;
            return false;
        }
        return identity(value).equals(identity(expected));
    }

    private static String identity(Object value) {
        if (value == null || value == JSONObject.NULL) return "null";
        if (value instanceof JSONObject) {
            JSONObject json = (JSONObject) value;
            String type = json.optString("__type");
            if ("Pointer".equals(type) || "Object".equals(type)) {
                return "ptr:" + json.optString("className") + ":" + json.optString("objectId");
            }
            if ("Date".equals(type)) return "date:" + json.optString("iso");
        }
        if (value instanceof Number) return "num:" + ((Number) value).doubleValue();
        return value.getClass().getSimpleName() + ":" + value;
    }

    private static int compareValues(Object a, Object b) {
        if (a instanceof JSONObject && "Date".equals(((JSONObject) a).optString("__type"))) a = ((JSONObject) a).optString("iso");
        if (b instanceof JSONObject && "Date".equals(((JSONObject) b).optString("__type"))) b = ((JSONObject) b).optString("iso");
        boolean aMissing = a == null || a == JSONObject.NULL;
        boolean bMissing = b == null || b == JSONObject.NULL;
        if (aMissing || bMissing) return aMissing == bMissing ? 0 : (aMissing ? -1 : 1);
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }
}
