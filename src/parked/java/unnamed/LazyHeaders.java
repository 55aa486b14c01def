/*
 * Holds an immutable map from header names to lists of values and lazily joins each list into one
 * comma-separated string per name, caching that map for later calls. Equality, hash code and text
 * come from the source map alone. The nested value type wraps a single string, and DefaultHeaders
 * supplies a User-Agent entry built from the http.agent system property.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LazyHeaders implements Headers {
    public LazyHeaders(final Map<String, List<HeaderValue>> map) {
        // The unmodifiable wrapper stops the map from being changed through this object.
        this.headers = Collections.unmodifiableMap(map);
    }
    
    /**
     * Example: a name with values "a", "" and "b" maps to "a,b", and a name whose values are all
     * empty is left out.
     */
    public final HashMap<String, String> buildHeaderMap() {
        final HashMap<String, String> hashMap = new HashMap<>();
        for (final Map.Entry<String, List<HeaderValue>> entry : this.headers.entrySet()) {
            final StringBuilder sb = new StringBuilder();
            final List<HeaderValue> list = entry.getValue();
            for (int size = list.size(), i = 0; i < size; ++i) {
                final String value = list.get(i).getValue();
                if (!TextUtils.isEmpty((CharSequence)value)) {
                    if (sb.length() > 0) {
                        sb.append(',');
                    }
                    sb.append(value);
                }
            }
            final String string = sb.toString();
            if (!TextUtils.isEmpty((CharSequence)string)) {
                hashMap.put(entry.getKey(), string);
            }
        }
        return hashMap;
    }
    
    @Override
    public final boolean equals(final Object o) {
        // Compares only the source maps and ignores whether either side has built its cache.
        return o instanceof LazyHeaders && this.headers.equals(((LazyHeaders)o).headers);
    }
    
    @Override
    public final Map<String, String> getHeaders() {
        // The first check skips locking once the map exists; the second stops two threads that
        // both saw null from each building it.
        if (this.cachedHeaders == null) {
            synchronized (this) {
                if (this.cachedHeaders == null) {
                    this.cachedHeaders = Collections.unmodifiableMap(this.buildHeaderMap());
                }
            }
        }
        return this.cachedHeaders;
    }
    
    @Override
    public final int hashCode() {
        return this.headers.hashCode();
    }
    
    @Override
    public final String toString() {
        return "LazyHeaders{headers=" + this.headers + '}';
    }
    
    /**
     * Volatile so that a map built under the lock is seen fully by threads that read it without
     * locking.
     */
    public volatile Map<String, String> cachedHeaders;
    public final Map<String, List<HeaderValue>> headers;
    
    /**
     * A value object whose equality and hash code depend only on its string.
     */
    public static final class StringHeaderFactory implements HeaderValue {
        public StringHeaderFactory(@NonNull final String value) {
            this.value = value;
        }
        
        @Override
        public final boolean equals(final Object o) {
            return o instanceof StringHeaderFactory && this.value.equals(((StringHeaderFactory)o).value);
        }
        
        @Override
        public final String getValue() {
            return this.value;
        }
        
        @Override
        public final int hashCode() {
            return this.value.hashCode();
        }
        
        @Override
        public final String toString() {
            return StringBuilderAppender.appendAndBuild(new StringBuilder("StringHeaderFactory{value='"), this.value, "'}");
        }
        
        @NonNull
        public final String value;
    }
    
    public static final class DefaultHeaders {
        public static final Map<String, List<HeaderValue>> DEFAULT_HEADERS;
        public Map<String, List<HeaderValue>> headers;
        
        static {
            String userAgent = System.getProperty("http.agent");
            if (!TextUtils.isEmpty((CharSequence)userAgent)) {
                final int length = userAgent.length();
                final StringBuilder sb = new StringBuilder(userAgent.length());
                for (int i = 0; i < length; ++i) {
                    final char ch = userAgent.charAt(i);
                    char c;
                    if ((ch > '\u001f' || ch == '\t') && ch < '\u007f') {
                        c = ch;
                    }
                    else {
                        c = '?';
                    }
                    sb.append(c);
                }
                userAgent = sb.toString();
            }
            final HashMap hashMap = new HashMap(2);
            // If the property is missing or empty, the default map stays empty and no User-Agent
            // header is sent.
            if (!TextUtils.isEmpty((CharSequence)userAgent)) {
                hashMap.put("User-Agent", Collections.singletonList(new StringHeaderFactory(userAgent)));
            }
            DEFAULT_HEADERS = Collections.unmodifiableMap((Map<? extends String, ? extends List<HeaderValue>>)hashMap);
        }
        
        public DefaultHeaders() {
            // Each instance starts from the same shared, unmodifiable default map.
            this.headers = DefaultHeaders.DEFAULT_HEADERS;
        }
    }
}
