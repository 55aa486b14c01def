package com.ralvevan.facerrel.lib.ui.slipstream.streamline.util

/**
 * Allow the data objects to be stored / retrieved in various forms.
 */
interface ContainerStrategy<T> {

    /**
     * Add the object to collection.
     *
     * @param item
     */
    fun add(item: T)

    /**
     * Add the object to collection at the given [position].
     *
     * @param item
     * @param position
     */
    fun add(item: T, position: Int)

    /**
     * Add all the items from [Collection] to the store.
     *
     * @param collection
     */
    fun addAll(collection: Collection<T>)

    /**
     * Return the item at the specified [position].
     *
     * @param position [Int] index
     * @return [T] object if available
     * @throws [IndexOutOfBoundsException] if the index is invalid
     */
    fun getItemAtPosition(position: Int): T

    /**
     * Return total number of objects in the container.
     *
     * @return [Int] item count
     */
    fun getCount(): Int

    /**
     * Remove the [item] from store.
     *
     * @param item [T] item to remove
     */
    fun remove(item: T)

    /**
     * Remove the item at the specified [position].
     *
     * @param position [Int] position
     */
    fun removeAt(position: Int)

    /**
     * Delete all items from the store.
     */
    fun clear()
}
