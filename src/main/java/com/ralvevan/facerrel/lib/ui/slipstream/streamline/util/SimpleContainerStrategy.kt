/*
 * Keeps items in one ArrayList in insertion order, so flat positions map directly to list indices.
 */
package com.ralvevan.facerrel.lib.ui.slipstream.streamline.util

import java.util.ArrayList

class SimpleContainerStrategy<T> : ContainerStrategy<T> {

    val items: ArrayList<T> = ArrayList()

    override fun getCount(): Int {
        return items.size
    }

    override fun getItemAtPosition(position: Int): T {
        val size = items.size
        // Checks the range itself so the message shows the valid bounds, for example [0..3) for
        // three items.
        if (position < 0 || size <= position) {
            throw IndexOutOfBoundsException("Index [$position] was out of bounds [[0..${items.size})]")
        }
        return items[position]
    }

    override fun clear() {
        items.clear()
    }

    override fun add(item: T) {
        items.add(item)
    }

    override fun add(item: T, position: Int) {
        items.add(position, item)
    }

    override fun addAll(collection: Collection<T>) {
        collection.forEach {
            // Skips items already present by equals, including repeats within the same collection;
            // the add methods make no such check.
            if (!items.contains(it)) {
                add(it)
            }
        }
    }

    override fun remove(item: T) {
        items.remove(item)
    }

    override fun removeAt(position: Int) {
        items.removeAt(position)
    }
}
