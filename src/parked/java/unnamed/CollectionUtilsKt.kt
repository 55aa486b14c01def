/*
 * Joins a list's elements into one string, with defaults picked by mask bits, and offers two
 * helpers that always throw with the given message.
 */
@file:JvmName("CollectionUtilsKt")

package unnamed

import java.util.NoSuchElementException

/**
 * Joins [list] into a string. Bits of [mask] select defaults: 1 uses ", " as separator,
 * 2 drops the `"[\n\t"` prefix, 4 drops the `"\n]"` postfix and 0x20 ignores [transform].
 */
public fun joinToString(list: List<*>, separator: String?, transform: ItemTransform?, mask: Int): String {
    // Example: the list [1, "a"] with mask 7 takes ", " as separator and drops both prefix and
    // postfix, giving "1, a".
    val itemSeparator = if ((mask and 1) != 0) ", " else separator
    val prefix = if ((mask and 2) != 0) "" else "[\n\t"
    val postfix = if ((mask and 4) == 0) "\n]" else ""
    val itemTransform = if ((mask and 0x20) != 0) null else transform
    val builder = StringBuilder()
    builder.append(prefix)
    val size = list.size
    var count = 0
    for (index in 0 until size) {
        val element = list[index]
        // Counting before the check puts the separator before every element except the first.
        if (++count > 1) {
            builder.append(itemSeparator)
        }
        if (itemTransform != null) {
            // A transform result that is not a CharSequence throws ClassCastException here.
            builder.append(itemTransform.invoke(element) as CharSequence?)
        } else if (element == null || element is CharSequence) {
            // StringBuilder appends a null element as the text "null".
            builder.append(element as CharSequence?)
        } else if (element is Char) {
            builder.append(element)
        } else {
            builder.append(element.toString())
        }
    }
    builder.append(postfix)
    return builder.toString()
}

public fun throwNoSuchElement(message: String): Void {
    throw NoSuchElementException(message)
}

public fun throwUnsupportedOperation(message: String) {
    throw UnsupportedOperationException(message)
}
