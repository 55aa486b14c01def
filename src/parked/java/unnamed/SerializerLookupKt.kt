/*
 * Helpers for choosing serializers. defaultModule returns a fixed empty module, and
 * compoundSerializerOrNull builds collection, map, pair, triple and array serializers from element
 * serializers. lookupSerializer and findSerializer resolve single classes or types, and
 * serializersForTypes resolves a list of type arguments into serializers.
 */
package unnamed

/**
 * Returns the module shared by every format holder.
 */
fun SerialFormatHolder.defaultModule(): ModuleDefaults = ModuleDefaults.EMPTY

/**
 * toMutableList copies the varargs into a new list for ParameterList.
 */
fun parametersOf(vararg parameters: Any?): ParameterList = ParameterList(parameters.toMutableList(), 2)

/**
 * Builds a serializer for the standard collection, map, pair, triple and array classes from the given
 * element serializers; any other class falls back to its compiled serializer.
 */
fun KClassRef.compoundSerializerOrNull(
  serializers: ArrayList<KSerializer<Any>>,
  elementClassifierIfArray: () -> Any?,
): KSerializer<*>? {
  val factory = ReflectionSupport.factory
  // Checks run in order and the first matching class wins. Collections read serializers[0]; maps,
  // entries and pairs also read serializers[1]; triples read serializers[2]. The list must be at
  // least that long, or indexing throws.
  val tx: KSerializer<*>? =
    if (this == factory.classOf(Collection::class.java) || this == factory.classOf(List::class.java)
      || this == factory.classOf(List::class.java) || this == factory.classOf(ArrayList::class.java)) {
      ArrayListSerializer(serializers[0])
    } else if (this == factory.classOf(HashSet::class.java)) {
      HashSetSerializer(serializers[0])
    } else if (this == factory.classOf(Set::class.java) || this == factory.classOf(Set::class.java)
      || this == factory.classOf(LinkedHashSet::class.java)) {
      LinkedHashSetSerializer(serializers[0])
    } else if (this == factory.classOf(HashMap::class.java)) {
      HashMapSerializer(serializers[0], serializers[1])
    } else if (this == factory.classOf(Map::class.java) || this == factory.classOf(Map::class.java)
      || this == factory.classOf(LinkedHashMap::class.java)) {
      LinkedHashMapSerializer(serializers[0], serializers[1])
    } else if (this == factory.classOf(Map.Entry::class.java)) {
      MapEntrySerializer(serializers[0], serializers[1])
    } else if (this == factory.classOf(Pair::class.java)) {
      PairSerializer(serializers[0], serializers[1])
    } else if (this == factory.classOf(Triplet::class.java)) {
      TripleSerializer(serializers[0], serializers[1], serializers[2])
    } else if (ClassMapping.javaClassOf(this).isArray) {
      // The lambda is only called for array classes, and its result must be a KClassRef or the
      // cast throws.
      val elementClass = elementClassifierIfArray() as KClassRef
      ReferenceArraySerializer(elementClass, serializers[0])
    } else {
      null
    }
  // Any unmatched class gets its compiled serializer, with all element serializers spread as
  // arguments.
  if (tx == null) {
    val txs = serializers.toTypedArray()
    return PlatformSerializers.compiledSerializer(this, *txs)
  }
  return tx
}

fun SerializerModule.findSerializer(type: KTypeInfo): KSerializer<Any>? = SerializerResolver.resolve(this, type, false)

/**
 * Looks up the compiled serializer of the class first, then the registered built-in serializers.
 */
fun KClassRef.lookupSerializer(): KSerializer<*>? {
  return PlatformSerializers.compiledSerializer(this) ?: SerializerRegistry2.serializers.get(this)
}

fun SerializerModule.serializersForTypes(typeArguments: List<KTypeInfo>, forceLookup: Boolean): ArrayList<KSerializer<Any>>? {
  return if (forceLookup) {
    val result: ArrayList<KSerializer<Any>> = ArrayList<KSerializer<Any>>(typeArguments.size)
    typeArguments.forEach {
      // With forceLookup, an unresolved type falls back to serializerNotRegistered for its class
      // instead of ending the lookup.
      val serializer = SerializerResolver.resolve(this, it, true)
        ?: SerializerPlatform.serializerNotRegistered(SerializerPlatform.kclassOf(it))
      result.add(serializer)
    }
    result
  } else {
    val result: ArrayList<KSerializer<Any>> = ArrayList<KSerializer<Any>>(typeArguments.size)
    typeArguments.forEach {
      // return null leaves the whole function: one unresolved type, e.g. the second of three,
      // discards the partial list and yields null.
      result.add(findSerializer(it) ?: return null)
    }
    result
  }
}
