package unnamed

abstract class CollectionSerializer2<Element, Collection, Builder> : Tx1<Collection> {
  /**
   * Populates [builder] with the value of the element at [index] read from the decoder.
   */
  abstract fun LZ.readElement(
    index: Int,
    builder: Any?
  )

  /**
   * Builds a resulting collection from the builder.
   */
  abstract fun Builder.toResult(): Collection

  /**
   * Converts collection to a [Builder].
   */
  abstract fun Collection.toBuilder(): Builder

  abstract fun Builder.builderSize(): Int
  abstract fun createBuilder(): Builder
  abstract fun Collection.collectionIterator(): Iterator<Element>
  abstract fun Collection.collectionSize(): Int

  override fun c(decoder: md0): Collection {
    return decodeCollection(decoder) as Collection
  }

  fun decodeCollection(decoder: md0): Any? {
    val builder = createBuilder()
    // Decoded indices are shifted past what the builder already holds, e.g. a start size of 2 puts
    // decoded index 0 at 2.
    val startIndex = builder.builderSize()
    val structureDecoder = decoder.b(b())
    while (true) {
      val index = structureDecoder.v(b())
      // -1 means no elements remain.
      if (index == -1) {
        break
      }

      structureDecoder.readElement(index + startIndex, builder)
    }

    // The structure is ended after the last read and before toResult builds the collection.
    structureDecoder.a(b())
    return builder.toResult()
  }
}
