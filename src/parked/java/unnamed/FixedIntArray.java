/*
 * Value wrapper over an int array, with element-wise equality, a matching hash and a bracketed
 * string form. The size is taken from the array length at construction and drives every loop.
 */
package unnamed;

import java.io.Serializable;

import javax.annotation.CheckForNull;

public final class FixedIntArray implements Serializable {
	public final int[] values;

	public FixedIntArray(int[] values) {
		// The array is stored without copying, so writes the caller makes through its own
		// reference show up here.
		this.values = values;
		this.size = values.length;
	}

	@Override
	public final boolean equals(@CheckForNull Object object) {
		if (object == this) {
			return true;
		}
		if (!(object instanceof FixedIntArray)) {
			return false;
		}
		FixedIntArray other = (FixedIntArray) object;
		// Arrays of different sizes are unequal without comparing any elements.
		if (this.size != other.size) {
			return false;
		}
		for (int i = 0; i < this.size; i++) {
			CheckUtils.checkElementIndex(i, this.size);
			int value = this.values[i];
			CheckUtils.checkElementIndex(i, other.size);
			if (value != other.values[i]) {
				return false;
			}
		}
		return true;
	}


	@Override
	public final int hashCode() {
		int hash = 1;
		for (int i = 0; i < this.size; i++) {
			// Uses the same rolling formula as Arrays.hashCode. For {1, 2}, the hash goes from 1
			// to 32 to 994.
			hash = hash * 31 + this.values[i];
		}
		return hash;
	}

	@Override
	public final String toString() {
		// An empty array prints as [] without allocating a builder.
		if (this.size == 0) {
			return "[]";
		}
		// The initial capacity allows about five characters per element; the builder grows if more
		// are needed.
		StringBuilder builder = new StringBuilder(this.size * 5);
		builder.append('[').append(this.values[0]);
		for (int i = 1; i < this.size; i++) {
			builder.append(", ").append(this.values[i]);
		}
		return builder.append(']').toString();
	}

	public static final int ZERO;

	static {
		ZERO = 0;
		new FixedIntArray(new int[0]);
	}

	public final int size;
}
