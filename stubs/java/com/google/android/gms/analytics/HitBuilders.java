/*
 * Stand-in for Google Analytics' HitBuilders (see GoogleAnalytics in this folder): builders that
 * put a hit's fields in a map for Tracker.send.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class HitBuilder<T extends HitBuilder<T>> {
        protected final Map<String, String> fields = new HashMap<>();

        @SuppressWarnings("unchecked")
        protected T put(String key, String value) {
            fields.put(key, value);
            return (T) this;
        }

        public Map<String, String> build() {
            return new HashMap<>(fields);
        }
    }

    public static class AppViewBuilder extends HitBuilder<AppViewBuilder> {
        public AppViewBuilder() {
            // The keys here are plain words, unlike the library's hit builders, which use
            // "&"-prefixed protocol parameters such as "&t" and "&ec".
            put("type", "screen view");
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder() {
            put("type", "event");
        }

        public EventBuilder setCategory(String category) {
            return put("category", category);
        }

        public EventBuilder setAction(String action) {
            return put("action", action);
        }

        public EventBuilder setLabel(String label) {
            return put("label", label);
        }
    }
}
