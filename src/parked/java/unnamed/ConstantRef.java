/*
 * Fixed-value SizeDimension: get always returns the constructor's value, isExpired always reports
 * false, and invalidate and setSizeBytes change no state, so the value never needs reloading.
 * toString delegates to the stored value.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class ConstantRef<T> extends SizeDimension<T> {
    public final T value;

    public ConstantRef(T value) {
        this.value = value;
    }

    @Override // unnamed.SizeDimension
    public final T get() {
        return this.value;
    }

    @Override // unnamed.SizeDimension
    public final boolean isExpired() {
        synchronized (this) {
        }
        return false;
    }

    @Override // unnamed.SizeDimension
    public final void invalidate() {
        synchronized (this) {
        }
    }

    @Override // unnamed.SizeDimension
    public final void setSizeBytes(long size) {
    }

    @Override
    @NonNull
    public final String toString() {
        return this.value.toString();
    }
}
