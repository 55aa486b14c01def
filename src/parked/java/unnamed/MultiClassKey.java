/*
 * Map key made of two required classes and an optional third, compared by value with a matching
 * hash code.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class MultiClassKey {
    /**
     * Fields are public and mutable; changing them while the key sits in a hash map changes its
     * hash, and lookups no longer find it.
     */
    public Class<?> first;
    public Class<?> second;
    public Class<?> third;

    public MultiClassKey() {
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            Class<?> cls = obj.getClass();
            Class<?> cls2 = MultiClassKey.class;
            // Classes must match exactly, so subclasses never compare equal.
            if (cls2 == cls) {
                MultiClassKey multiClassKey = (MultiClassKey) obj;
                // first and second are dereferenced on this key, so they must be non-null; third
                // may be null on either side.
                if (this.first.equals(multiClassKey.first) && this.second.equals(multiClassKey.second) && Util.bothNullOrEqual(this.third, multiClassKey.third)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // E.g. first hash 2, second hash 3, third null: (3 + 2 × 31) × 31 + 0 = 2015.
        int hashCode = (this.second.hashCode() + (this.first.hashCode() * 31)) * 31;
        Class<?> cls = this.third;
        return hashCode + (cls != null ? cls.hashCode() : 0);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "MultiClassKey{first=" + this.first + ", second=" + this.second + '}';
    }

    public MultiClassKey(@NonNull Class<?> first, @NonNull Class<?> second, Class<?> third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
