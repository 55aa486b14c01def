/*
 * Thin top-level wrappers over standard Kotlin collection extensions, each making one library call
 * to add, chunk, search, filter, join, map, remove or convert elements. The join wrappers m and n
 * take a bit mask that picks between caller arguments and standard defaults. m reads bits 2, 4, 8
 * and 64 while n reads 1, 2, 4 and 32, so one mask does not carry over to the other. Both unwrap
 * nullable strings with !!, which must be non-null when their bit is clear. Functions a, b, s and
 * t change the caller's collection in place and drop the Boolean the library returns.
 */
@file:JvmName("CollectionsKt")

package kotlin.collections

import unnamed.ElementComparison
import unnamed.ElementPredicate
import unnamed.RandomSource

/**
 * Splits into consecutive chunks of 20 and keeps a shorter final chunk, so 45 elements give sizes
 * 20, 20 and 5.
 */
public fun A(list: List<Any?>): List<List<Any?>> = list.windowed(20, 20, true)

public fun a(collection: MutableCollection<Any?>, elements: Iterable<Any?>) {
    collection.addAll(elements)
}

public fun b(collection: MutableCollection<Any?>, elements: Array<Any?>) {
    collection.addAll(elements)
}

/**
 * Returns true for an empty set, since no element fails the predicate.
 */
public fun c(set: LinkedHashSet<Any?>, predicate: ElementPredicate): Boolean = set.all(predicate)

/**
 * Returns a live reversed view, not a copy, so writes through it change list.
 */
public fun d(list: ArrayList<Any?>): MutableList<Any?> = list.asReversed()

/**
 * Averages as a Double; an empty list gives NaN.
 */
public fun e(list: ArrayList<Float>): Double = list.average()

/**
 * The list must be sorted in the order comparison defines; a miss returns a negative insertion
 * marker.
 */
public fun f(list: ArrayList<Any?>, comparison: ElementComparison): Int = list.binarySearch(comparison = comparison)

/**
 * Nulls count as smaller than every value, so the list must be ascending with any nulls first.
 */
public fun <T : Comparable<T>> g(list: List<T?>, element: T?): Int = list.binarySearch(element)

// Size of a collection, 10 for any other iterable.
public fun h(iterable: Iterable<Any?>): Int = if (iterable is Collection<*>) iterable.size else 10

/**
 * Skips the first element; empty or single-element input gives an empty list.
 */
public fun i(iterable: Iterable<Any?>): List<Any?> = iterable.drop(1)

public fun j(list: List<Any?>): List<Any?> = list.dropLast(1)

public fun k(collection: Collection<Any?>, predicate: (Any?) -> Boolean): List<Any?> = collection.filter(predicate)

/**
 * Concatenates the inner iterables in list order into one new list.
 */
public fun l(list: ArrayList<out Iterable<Any?>>): List<Any?> = list.flatten()

// Set bits of mask mark the arguments that take the library defaults.
public fun m(
    iterable: Iterable<Any?>,
    buffer: StringBuilder,
    separator: String?,
    prefix: String?,
    postfix: String?,
    transform: ((Any?) -> CharSequence)?,
    mask: Int
): Appendable = iterable.joinTo(
    buffer,
    if ((mask and 2) != 0) ", " else separator!!,
    if ((mask and 4) != 0) "" else prefix!!,
    if ((mask and 8) != 0) "" else postfix!!,
    -1,
    "...",
    if ((mask and 64) != 0) null else transform
)

// Set bits of mask mark the arguments that take the library defaults.
public fun n(
    iterable: Iterable<Any?>,
    separator: CharSequence?,
    prefix: String?,
    postfix: String?,
    transform: ((Any?) -> CharSequence)?,
    mask: Int
): String = iterable.joinToString(
    if ((mask and 1) != 0) ", " else separator!!,
    if ((mask and 2) != 0) "" else prefix!!,
    if ((mask and 4) != 0) "" else postfix!!,
    -1,
    "...",
    if ((mask and 32) != 0) null else transform
)

public fun o(collection: Collection<Any?>, transform: (Any?) -> Any?): List<Any?> = collection.map(transform)

/**
 * Returns the smallest element by natural order, or null for an empty list.
 */
public fun <T : Comparable<T>> p(list: ArrayList<T>): T? = list.minOrNull()

/**
 * Removes every occurrence of each listed element, e.g. [1,2,1,3] minus [1] gives [2,3], and
 * leaves list itself unchanged.
 */
public fun q(list: ArrayList<Any?>, elements: Iterable<Any?>): List<Any?> = list.minus(elements = elements)

/**
 * Returns null for an empty list, otherwise one element chosen by random.
 */
public fun r(list: List<Any?>, random: RandomSource.Default): Any? = list.randomOrNull(random)

public fun s(iterable: MutableIterable<Any?>, predicate: (Any?) -> Boolean) {
    // Removes every element that matches, not just the first.
    iterable.removeAll(predicate)
}

public fun t(list: MutableList<Any?>, predicate: (Any?) -> Boolean) {
    list.removeAll(predicate)
}

/**
 * Removes and returns the first element, or null when the list is empty instead of throwing.
 */
public fun u(list: ArrayList<Any?>): Any? = list.removeFirstOrNull()

public fun v(list: ArrayList<Boolean>): BooleanArray = list.toBooleanArray()

public fun w(list: ArrayList<Float>): FloatArray = list.toFloatArray()

/**
 * Duplicates collapse to one entry, and insertion order is not kept.
 */
public fun x(list: ArrayList<Any?>): HashSet<Any?> = list.toHashSet()

public fun y(list: List<Long>): LongArray = list.toLongArray()

/**
 * Keeps set's order and then adds the elements of other that are new, so shared elements appear
 * once.
 */
public fun z(set: Set<Any?>, other: Set<Any?>): Set<Any?> = set.union(other)
