/*
 * Static int helpers covering array-to-list views, narrowing casts, big-endian byte assembly and
 * decimal parsing. IntArrayAsList is a fixed-size List<Integer> view over the slice [start, end)
 * of an int array. asList wraps the caller's array without copying, so set writes through to it.
 * toIntArray copies values back out and takes a range-copy shortcut for such views. tryParse
 * accumulates base-10 digits into a long with overflow checks and returns an Integer only when the
 * value fits.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.RandomAccess;

import javax.annotation.CheckForNull;

public final class IntPrimitives extends TypeCheckerContext {
    /**
     * Empty input returns the shared empty list. Otherwise the list is backed by values itself, so
     * later array changes show in the list.
     */
    public static List<Integer> asList(int... values) {
        if (values.length == 0) {
            return Collections.EMPTY_LIST;
        }
        return new IntArrayAsList(0, values.length, values);
    }

    /**
     * Casts, then checks that the value survived the round trip. For example, 3_000_000_000L casts
     * to -1294967296, which differs, so the check receives false with the "Out of range" template.
     */
    public static int checkedCast(long l) {
        int i = (int) l;
        ReadChannelSupport.checkArgument("Out of range: %s", l, ((long) i) == l);
        return i;
    }

    /**
     * Big-endian: b is the high byte. Only b keeps its sign, because shifting it by 24 leaves
     * nothing above it. The other bytes are masked with 255 so sign extension cannot fill the
     * higher bytes with ones. Example: (byte)0xFF, 0, 0, 1 gives -16777215.
     */
    public static int fromBytes(byte b, byte b2, byte b3, byte b4) {
        return (b << 24) | ((b2 & 255) << 16) | ((b3 & 255) << 8) | (b4 & 255);
    }

    /**
     * Clamps instead of wrapping: 3_000_000_000L gives Integer.MAX_VALUE, -3_000_000_000L gives
     * Integer.MIN_VALUE, and in-range values pass through unchanged.
     */
    public static int saturatedCast(long j) {
        if (j > 2147483647L) {
            return Integer.MAX_VALUE;
        }
        if (j < -2147483648L) {
            return Integer.MIN_VALUE;
        }
        return (int) j;
    }

    public static int[] toIntArray(Collection<? extends Number> collection) {
        // The shortcut copies only the view's slice into a new array, so the result does not share
        // storage with the view.
        if (collection instanceof IntArrayAsList) {
            return Arrays.copyOfRange(((IntArrayAsList) collection).array, ((IntArrayAsList) collection).start, ((IntArrayAsList) collection).end);
        }
        Object[] array = collection.toArray();
        int length = array.length;
        int[] result = new int[length];
        for (int i = 0; i < length; i++) {
            // A null element throws here. Other Number types are narrowed through intValue, so 2.9
            // becomes 2.
            Objects.requireNonNull(array[i]);
            result[i] = ((Number) array[i]).intValue();
        }
        return result;
    }

    @CheckForNull
    public static Integer tryParse(String str) {
        Long parsed;
        Objects.requireNonNull(str);
        parse:
        {
            // Each failing path falls out to parsed = null at the end of this labeled block. Only
            // the successful paths break out of it with a value.
            if (!str.isEmpty()) {
                boolean negative = str.charAt(0) == '-';
                int i = negative ? 1 : 0;
                if (i != str.length()) {
                    int i2 = i + 1;
                    char first = str.charAt(i);
                    byte digit;
                    // Characters at or above 0x80 are never treated as digits, which keeps the
                    // table index below 128.
                    if (first < '\u0080') {
                        digit = DigitTables.DigitTable.asciiDigits[first];
                    } else {
                        digit = -1;
                    }
                    if (digit >= 0 && digit < 10) {
                        // Accumulated as a negative number so that Long.MIN_VALUE fits.
                        long accum = -digit;
                        long radix = 10;
                        // An accumulator below Long.MIN_VALUE / 10 would overflow when multiplied
                        // by 10, so the loop stops before that.
                        long cap = Long.MIN_VALUE / radix;
                        while (true) {
                            if (i2 >= str.length()) {
                                if (negative) {
                                    parsed = accum;
                                    break parse;
                                }
                                // The magnitude of Long.MIN_VALUE cannot be negated. A positive
                                // "9223372036854775808" therefore ends as null.
                                if (accum == Long.MIN_VALUE) {
                                    break;
                                }
                                parsed = -accum;
                                break parse;
                            }
                            int i3 = i2 + 1;
                            char next = str.charAt(i2);
                            byte digit2;
                            if (next < '\u0080') {
                                digit2 = DigitTables.DigitTable.asciiDigits[next];
                            } else {
                                digit2 = -1;
                            }
                            if (digit2 < 0 || digit2 >= 10 || accum < cap) {
                                break;
                            }
                            long shifted = accum * radix;
                            long digitValue = digit2;
                            // Second overflow guard: after the multiply, subtracting the digit
                            // must not go below Long.MIN_VALUE.
                            if (shifted < digitValue + Long.MIN_VALUE) {
                                break;
                            }
                            accum = shifted - digitValue;
                            i2 = i3;
                        }
                    }
                }
            }
            parsed = null;
        }
        // Keeps the long only if it also fits an int. "2147483648" parses as a long, but its
        // intValue is -2147483648, which differs, so null is returned. "-2147483648" is accepted.
        if (parsed != null && parsed.longValue() == parsed.intValue()) {
            return Integer.valueOf(parsed.intValue());
        }
        return null;
    }


    /**
     * Indexes passed in are relative to start. asList and subList return the empty list for empty
     * ranges, so the views they create are never empty.
     */
    public static final class IntArrayAsList extends AbstractList implements RandomAccess, Serializable {
        public final int[] array;
        public final int start;
        public final int end;

        public IntArrayAsList(int start, int end, int[] array) {
            this.array = array;
            this.start = start;
            this.end = end;
        }

        @Override // java.util.AbstractList, java.util.List
        public final boolean contains(@CheckForNull Object obj) {
            if (obj instanceof Integer) {
                int intValue = ((Integer) obj).intValue();
                int i = this.start;
                while (true) {
                    if (i >= this.end) {
                        i = -1;
                        break;
                    } else if (this.array[i] == intValue) {
                        break;
                    } else {
                        i++;
                    }
                }
                if (i != -1) {
                    return true;
                }
                return false;
            }
            return false;
        }

        @Override // java.util.AbstractList, java.util.Collection, java.util.List
        public final boolean equals(@CheckForNull Object obj) {
            if (obj == this) {
                return true;
            }
            if (obj instanceof IntArrayAsList) {
                IntArrayAsList other = (IntArrayAsList) obj;
                int size = size();
                if (other.size() != size) {
                    return false;
                }
                for (int i = 0; i < size; i++) {
                    int[] values = this.array;
                    int i2 = this.start;
                    if (values[i2 + i] != other.array[other.start + i]) {
                        return false;
                    }
                }
                return true;
            }
            return super.equals(obj);
        }

        @Override // java.util.AbstractList, java.util.List
        public final Object get(int i) {
            // The index is relative to the view: get(0) reads array[start].
            ReadChannelSupport.checkElementIndex(i, size());
            return Integer.valueOf(this.array[this.start + i]);
        }

        @Override // java.util.AbstractList, java.util.Collection, java.util.List
        public final int hashCode() {
            int i = 1;
            for (int i2 = this.start; i2 < this.end; i2++) {
                i = (i * 31) + this.array[i2];
            }
            return i;
        }

        @Override // java.util.AbstractList, java.util.List
        public final int indexOf(@CheckForNull Object obj) {
            if (obj instanceof Integer) {
                int intValue = ((Integer) obj).intValue();
                int i = this.start;
                while (true) {
                    if (i >= this.end) {
                        i = -1;
                        break;
                    } else if (this.array[i] == intValue) {
                        break;
                    } else {
                        i++;
                    }
                }
                if (i >= 0) {
                    return i - this.start;
                }
                return -1;
            }
            return -1;
        }

        /**
         * Always false, relying on the views never being empty.
         */
        @Override // java.util.AbstractCollection, java.util.Collection, java.util.List
        public final boolean isEmpty() {
            return false;
        }

        @Override // java.util.AbstractList, java.util.List
        public final int lastIndexOf(@CheckForNull Object obj) {
            if (obj instanceof Integer) {
                int intValue = ((Integer) obj).intValue();
                // Scans backward from end - 1, so the last match is found first.
                int i = this.end - 1;
                while (true) {
                    if (i < this.start) {
                        i = -1;
                        break;
                    } else if (this.array[i] == intValue) {
                        break;
                    } else {
                        i--;
                    }
                }
                if (i >= 0) {
                    return i - this.start;
                }
                return -1;
            }
            return -1;
        }

        @Override // java.util.AbstractList, java.util.List
        public final Object set(int i, Object obj) {
            Integer num = (Integer) obj;
            ReadChannelSupport.checkElementIndex(i, size());
            int[] values = this.array;
            int i2 = this.start + i;
            int i3 = values[i2];
            Objects.requireNonNull(num);
            values[i2] = num.intValue();
            return Integer.valueOf(i3);
        }

        @Override // java.util.AbstractCollection, java.util.Collection, java.util.List
        public final int size() {
            // For example, start 2 and end 5 give a size of 3.
            return this.end - this.start;
        }

        @Override // java.util.AbstractList, java.util.List
        public final List<Integer> subList(int fromIndex, int toIndex) {
            ReadChannelSupport.checkPositionIndexes(fromIndex, toIndex, size());
            if (fromIndex == toIndex) {
                return Collections.EMPTY_LIST;
            }
            int[] values = this.array;
            int i = this.start;
            return new IntArrayAsList(fromIndex + i, i + toIndex, values);
        }

        @Override // java.util.AbstractCollection
        public final String toString() {
            StringBuilder sb = new StringBuilder(size() * 5);
            sb.append('[');
            sb.append(this.array[this.start]);
            for (int i = this.start + 1; i < this.end; i++) {
                sb.append(", ");
                sb.append(this.array[i]);
            }
            sb.append(']');
            return sb.toString();
        }
    }
}
