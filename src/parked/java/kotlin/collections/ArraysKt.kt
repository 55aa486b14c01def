/*
 * Thin top-level wrappers over standard Kotlin array extensions for sorting, binary search, range
 * copies, fills, safe element access, joining and mapping, each making one library call with fixed
 * or caller-given arguments. Functions g, h, k and x take a bit mask that chooses, argument by
 * argument, between the caller's value and the standard default. Function x unwraps its nullable
 * strings with !!, so each must be non-null whenever its bit is clear. The functions share no
 * state: results come straight from the library, and copies and fills write into the caller's
 * arrays in place.
 */
@file:JvmName("ArraysKt")

package kotlin.collections

import java.io.IOException
import unnamed.ArrayFill
import unnamed.ElementTransform
import unnamed.ThreadContextMarker
import unnamed.TypeArgumentTransform

// Appends the set itself as a single element.
public fun A(set: Set<*>, array: Array<Any?>): Array<Any?> = array.plus(element = set)

/**
 * Sorts only indices 0 until toIndex in ascending order and leaves the rest untouched; a toIndex
 * past the array size throws.
 */
public fun B(array: IntArray, toIndex: Int) {
    array.sort(0, toIndex)
}

/**
 * The array must already be ascending; a miss returns minus the insertion point minus one, e.g. -3
 * when value belongs at index 2.
 */
public fun a(array: FloatArray, value: Float): Int = array.binarySearch(value)

public fun b(
    destinationOffset: Int,
    startIndex: Int,
    endIndex: Int,
    source: IntArray,
    destination: IntArray
) {
    // Copies source from startIndex until endIndex into destination starting at destinationOffset;
    // a range beyond either array throws IndexOutOfBoundsException.
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

public fun c(
    source: CharArray,
    destination: CharArray,
    destinationOffset: Int,
    startIndex: Int,
    endIndex: Int
) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

public fun d(source: FloatArray, destination: FloatArray, endIndex: Int) {
    // Copies the first endIndex floats to the start of destination.
    source.copyInto(destination, 0, 0, endIndex)
}

public fun e(
    source: LongArray,
    destination: LongArray,
    destinationOffset: Int,
    startIndex: Int,
    endIndex: Int
) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

public fun f(
    source: ShortArray,
    destination: ShortArray,
    destinationOffset: Int,
    startIndex: Int,
    endIndex: Int
) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

// Set bits of mask mark the arguments that take the library defaults.
public fun g(
    destinationOffset: Int,
    endIndex: Int,
    mask: Int,
    source: IntArray,
    destination: IntArray
) {
    // The source start is fixed at 0, so bit 4 plays no part here; e.g. mask 10 copies the whole
    // source to destination index 0.
    source.copyInto(
        destination,
        if ((mask and 2) != 0) 0 else destinationOffset,
        0,
        if ((mask and 8) != 0) source.size else endIndex
    )
}

// Set bits of mask mark the arguments that take the library defaults.
public fun h(
    source: ByteArray,
    destination: ByteArray,
    destinationOffset: Int,
    startIndex: Int,
    endIndex: Int,
    mask: Int
) {
    // With mask 14 all three range arguments take their defaults and the whole source lands at
    // destination index 0.
    source.copyInto(
        destination,
        if ((mask and 2) != 0) 0 else destinationOffset,
        if ((mask and 4) != 0) 0 else startIndex,
        if ((mask and 8) != 0) source.size else endIndex
    )
}

public fun i(source: FloatArray, destination: FloatArray) {
    // Copies exactly the first six elements to destination index 0; a source shorter than six
    // throws.
    source.copyInto(destination, endIndex = 6)
}

public fun j(source: LongArray, destination: LongArray, destinationOffset: Int) {
    // Copies the whole source, so destination needs source.size free slots from destinationOffset
    // onward.
    source.copyInto(destination, destinationOffset)
}

// Set bits of mask mark the arguments that take the library defaults.
public fun k(
    source: Array<Any?>,
    destination: Array<Any?>,
    endIndex: Int,
    mask: Int
): Array<Any?> = source.copyInto(
    destination,
    0,
    0,
    if ((mask and 8) != 0) source.size else endIndex
)

/**
 * Returns a new list without the first two elements; it is empty when the array holds two or
 * fewer.
 */
public fun l(array: Array<Any?>): List<Any?> = array.drop(2)

public fun m(
    array: Array<Any?>,
    element: ArrayFill.Marker,
    fromIndex: Int,
    toIndex: Int
) {
    // Fills from fromIndex inclusive to toIndex exclusive, with the same element reference in
    // every slot.
    array.fill(element, fromIndex, toIndex)
}

public fun n(array: IntArray, element: Int) {
    // Overwrites every slot, so an empty array is left unchanged.
    array.fill(element)
}

public fun o(array: LongArray, element: Long) {
    array.fill(element)
}

/**
 * Every slot receives the same element reference rather than separate copies.
 */
public fun p(array: Array<Any?>, element: ThreadContextMarker) {
    array.fill(element)
}

/**
 * Returns the first byte, or null for an empty array instead of throwing.
 */
public fun q(array: ByteArray): Byte? = array.getOrNull(0)

public fun r(array: Array<Any?>, buffer: StringBuilder) {
    // Appends to the caller's buffer rather than returning a string; an empty array appends just
    // "<>".
    array.joinTo(buffer, prefix = "<", postfix = ">", transform = TypeArgumentTransform.instance)
}

/**
 * A null transform falls back to each byte's toString, and no prefix or postfix is added.
 */
public fun s(
    array: ByteArray,
    separator: String,
    transform: ((Byte) -> CharSequence)?
): String = array.joinToString(separator, transform = transform)

/**
 * Gives a compact form with no spaces, e.g. "[1.0,2.5]", and "[]" for an empty array.
 */
@Throws(IOException::class)
public fun t(array: DoubleArray): String = array.joinToString(",", "[", "]")

@Throws(IOException::class)
public fun u(array: FloatArray): String = array.joinToString(",", "[", "]")

@Throws(IOException::class)
public fun v(array: IntArray): String = array.joinToString(",", "[", "]")

@Throws(IOException::class)
public fun w(array: LongArray): String = array.joinToString(",", "[", "]")

// Set bits of mask mark the arguments that take the library defaults.
public fun x(
    array: Array<Any?>,
    separator: String?,
    prefix: String?,
    postfix: String?,
    transform: ((Any?) -> CharSequence)?,
    mask: Int
): String = array.joinToString(
    if ((mask and 1) != 0) ", " else separator!!,
    if ((mask and 2) != 0) "" else prefix!!,
    if ((mask and 4) != 0) "" else postfix!!,
    -1,
    "...",
    if ((mask and 32) != 0) null else transform
)

/**
 * Same compact bracketed, comma-only format as the other primitive joins, e.g. "[3,4]".
 */
@Throws(IOException::class)
public fun y(array: ShortArray): String = array.joinToString(",", "[", "]")

/**
 * Builds a new list by applying transform to each element in order.
 */
public fun z(array: Array<Any?>, transform: ElementTransform): List<Any?> = array.map(transform)
