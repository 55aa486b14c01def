package unnamed

@SerializableClass(with = ContentBlockSerializer::class)
abstract class StoreSection {

    companion object {
        /**
         * Returns the same serializer named in the class annotation.
         */
        fun serializer(): Serializer<StoreSection> = ContentBlockSerializer
    }
}
